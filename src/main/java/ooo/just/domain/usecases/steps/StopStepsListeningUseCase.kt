/*
 * Calls StepsRepository.stopStepsListening and returns its Completable, which either completes or
 * signals an error.
 */
package ooo.just.domain.usecases.steps

import io.reactivex.Completable
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.UseCase

class StopStepsListeningUseCase(private val repo: StepsRepository) : UseCase {
    operator fun invoke(): Completable = repo.stopStepsListening()
}
