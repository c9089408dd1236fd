/*
 * Searches disciplines by text with paging, and picks the repository search that matches the
 * discipline type.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.common.DisciplineType
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.repo.DisciplinesRepository

class SearchDisciplinesUseCase(private val repo: DisciplinesRepository) : UseCase {

    /**
     * Without offset and limit, a call asks for the first 1000 matches in one page. The when has
     * no else branch, so adding a DisciplineType value stops compiling until it gets its own
     * repository call here.
     */
    operator fun invoke(
        disciplineType: DisciplineType,
        query: String,
        offset: Int = 0,
        @Suppress("DEPRECATION") limit: Int = ALL_DISCIPLINES_LIMIT
    ): Single<List<JustDisciplineEntity>> = when (disciplineType) {
        DisciplineType.Esports -> repo.searchEsportsDisciplines(query, offset, limit)
        DisciplineType.ClassicSport -> repo.searchClassicDisciplines(query, offset, limit)
        DisciplineType.Paralympic -> repo.searchParalympicDisciplines(query, offset, limit)
        DisciplineType.Solo -> repo.searchSoloDisciplines(query, offset, limit)
        DisciplineType.Mmo -> repo.searchMmoDisciplines(query, offset, limit)
    }

    /**
     * This limit is private to the class and serves only as the default for limit above. The
     * deprecation suppressions keep that default from raising warnings.
     */
    private companion object {
        /**
         * A magic limit to load all the disciplines at once
         */
        @Suppress("Deprecation")
        @Deprecated("Use pagination instead")
        const val ALL_DISCIPLINES_LIMIT = 1000
    }
}
