/*
 * Passes the given uuid straight to StepsRepository.clearStepsDb and returns its Completable with
 * no added logic.
 */
package ooo.just.domain.usecases.steps

import io.reactivex.Completable
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.UseCase

class ClearStepsDBUseCase(private val repo: StepsRepository) : UseCase {
    operator fun invoke(uuid: String): Completable = repo.clearStepsDb(uuid)
}
