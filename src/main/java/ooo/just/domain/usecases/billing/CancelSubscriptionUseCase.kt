/*
 * Asks the subscription repository to cancel the subscription and returns its Completable as is,
 * with no added scheduling or error handling.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Completable

import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.UseCase

class CancelSubscriptionUseCase(
    private val repo: SubscriptionRepository
) : UseCase {

    operator fun invoke(): Completable = repo.cancelSubscription()

}
