/*
 * Callable use case that picks one of five repository queries by discipline type and returns that
 * page of disciplines as a Single.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.common.DisciplineType
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.repo.DisciplinesRepository

class GetDisciplinesUseCase(
    private val repo: DisciplinesRepository
) : UseCase {

    operator fun invoke(
        disciplineType: DisciplineType,
        offset: Int = 0,
        limit: Int = ALL_DISCIPLINES
    ): Single<List<JustDisciplineEntity>> {
        // This when is an expression with no else branch, so a new DisciplineType case will not
        // compile until it is mapped here; offset and limit pass through unchanged.
        return when (disciplineType) {
            DisciplineType.ClassicSport ->
                repo.getClassicSports(offset, limit)
            DisciplineType.Esports ->
                repo.getEsports(offset, limit)
            DisciplineType.Paralympic ->
                repo.getParalympicSports(offset, limit)
            DisciplineType.Solo ->
                repo.getSoloSports(offset, limit)
            DisciplineType.Mmo ->
                repo.getMmoSports(offset, limit)
        }
    }

    private companion object {
        /**
         * Default limit, so a call that gives only the type requests offset 0 with limit 1000.
         */
        const val ALL_DISCIPLINES = 1000
    }
}
