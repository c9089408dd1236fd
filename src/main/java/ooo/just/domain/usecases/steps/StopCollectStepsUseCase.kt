/*
 * Calls StepsRepository.stopCollectSteps with no arguments and returns its Completable without
 * extra handling or state.
 */
package ooo.just.domain.usecases.steps

import io.reactivex.Completable
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.UseCase

class StopCollectStepsUseCase(private val repo: StepsRepository) : UseCase {
    operator fun invoke(): Completable = repo.stopCollectSteps()
}
