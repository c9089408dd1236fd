/*
 * Delegates to StepsRepository.getAllStepsAvgSpeed for the given uuid and returns its Observable
 * of StepsAvgSpeedEntity lists as it is, with no filtering here.
 */
package ooo.just.domain.usecases.steps

import io.reactivex.Observable
import ooo.just.domain.entities.mining.StepsAvgSpeedEntity
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.UseCase

class GetAllStepsWhitAvgSpeedUseCase(private val repo: StepsRepository) : UseCase {
    operator fun invoke(uuid: String): Observable<List<StepsAvgSpeedEntity>> = repo.getAllStepsAvgSpeed(uuid)
}
