/*
 * Asks StepsRepository whether step counting is supported and returns its Single<Boolean> answer
 * with no extra handling.
 */
package ooo.just.domain.usecases.steps

import io.reactivex.Single
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.UseCase

class IsSupportStepsCountUseCase(private val repo: StepsRepository) : UseCase {
    operator fun invoke(): Single<Boolean> = repo.isSupportStepsCount()
}
