/*
 * Callable use case that picks the supported-discipline query matching a discipline type and
 * returns that page of disciplines as a Single.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.common.constants.LIMIT_1000
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.repo.DisciplinesRepository

class GetSupportedDisciplinesUseCase(
    private val repo: DisciplinesRepository
) : UseCase {

    /**
     * Defaults are offset 0 and the shared LIMIT_1000 constant, so a call that gives only the type
     * requests the first page.
     */
    operator fun invoke(
        disciplineType: DisciplineType,
        offset: Int = 0,
        limit: Int = LIMIT_1000
    ): Single<List<JustDisciplineEntity>> {
        // This when is an expression with no else branch, so a new discipline type must be mapped
        // here before the code compiles; offset and limit pass through unchanged.
        return when (disciplineType) {
            DisciplineType.ClassicSport ->
                repo.getSupportedClassicSports(offset, limit)
            DisciplineType.Esports ->
                repo.getSupportedEsports(offset, limit)
            DisciplineType.Paralympic ->
                repo.getSupportedParalympic(offset, limit)
            DisciplineType.Solo ->
                repo.getSupportedSolo(offset, limit)
            DisciplineType.Mmo ->
                repo.getSupportedMmo(offset, limit)
        }
    }
}
