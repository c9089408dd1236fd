/*
 * Declares the reactive contract for disciplines in five groups (classic, esports, MMO,
 * paralympic, solo). Each group has a full list, a supported-only list and a text search, and one
 * extra call supports a discipline by name and type. Every list call returns a Single, which emits
 * either one list of JustDisciplineEntity items for the given offset and limit or an error.
 */
package ooo.just.domain.repo

import io.reactivex.Single
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.entities.JustDisciplineEntity

interface DisciplinesRepository {

    fun getClassicSports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>>

    fun getEsports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>>

    fun getMmoSports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>>

    fun getParalympicSports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>>

    fun getSoloSports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>>

    /**
     * The five supported getters mirror the five plain getters one to one with the same offset and
     * limit signature, so switching a caller between the two needs only a different method.
     */
    fun getSupportedClassicSports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>>

    fun getSupportedEsports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>>

    fun getSupportedMmo(offset: Int, limit: Int): Single<List<JustDisciplineEntity>>

    fun getSupportedParalympic(offset: Int, limit: Int): Single<List<JustDisciplineEntity>>

    fun getSupportedSolo(offset: Int, limit: Int): Single<List<JustDisciplineEntity>>

    fun searchClassicDisciplines(
        query: String, offset: Int, limit: Int
    ): Single<List<JustDisciplineEntity>>

    fun searchEsportsDisciplines(
        query: String, offset: Int, limit: Int
    ): Single<List<JustDisciplineEntity>>

    fun searchMmoDisciplines(
        query: String, offset: Int, limit: Int
    ): Single<List<JustDisciplineEntity>>

    fun searchParalympicDisciplines(
        query: String, offset: Int, limit: Int
    ): Single<List<JustDisciplineEntity>>

    fun searchSoloDisciplines(
        query: String, offset: Int, limit: Int
    ): Single<List<JustDisciplineEntity>>

    /**
     * Takes a plain name plus a DisciplineType rather than an entity, and emits the resulting
     * JustDisciplineEntity in a Single.
     */
    fun supportDiscipline(
        disciplineName: String, disciplineType: DisciplineType
    ): Single<JustDisciplineEntity>
}
