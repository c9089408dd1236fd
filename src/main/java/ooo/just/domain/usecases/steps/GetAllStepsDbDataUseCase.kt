/*
 * Hands the uuid to StepsRepository.getAllStepsDbData and returns its Observable, which may emit
 * more than one list of StepsEntity.
 */
package ooo.just.domain.usecases.steps

import io.reactivex.Observable
import ooo.just.domain.entities.mining.StepsEntity
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.UseCase

class GetAllStepsDbDataUseCase(private val repo: StepsRepository) : UseCase {
    operator fun invoke(uuid: String): Observable<List<StepsEntity>> = repo.getAllStepsDbData(uuid)
}
