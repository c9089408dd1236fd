/*
 * Forwards an idempotency key and an amount to the mining repository's withdrawTwigs and returns
 * its Completable; the amount is not checked here.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Completable
import ooo.just.domain.repo.MiningRepository
import ooo.just.domain.usecases.UseCase

class WithdrawTwigsUseCase(private val repo: MiningRepository) : UseCase {

    operator fun invoke(idempotencyKey: String, amount: Float): Completable {
        return repo.withdrawTwigs(idempotencyKey, amount)
    }

}
