/*
 * Delegates the start of step collection to StepsRepository and returns its Completable; it takes
 * no arguments and adds no logic.
 */
package ooo.just.domain.usecases.steps

import io.reactivex.Completable
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.UseCase

class StartCollectStepsUseCase(private val repo: StepsRepository) : UseCase {
    operator fun invoke(): Completable = repo.startCollectSteps()
}
