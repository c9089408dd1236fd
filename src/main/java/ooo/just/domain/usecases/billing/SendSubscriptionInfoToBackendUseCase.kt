/*
 * Sends a subscription id and its token to the backend through the subscription repository. The
 * Completable completes or fails with that repository call.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Completable

import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.UseCase

class SendSubscriptionInfoToBackendUseCase(
    private val repo: SubscriptionRepository
) : UseCase {

    /**
     * Both parameters are Strings, so swapping them still compiles; subscriptionId must come
     * first.
     */
    operator fun invoke(
        subscriptionId: String, token: String
    ): Completable = repo.sendSubscriptionInfoToBackend(subscriptionId, token)

}
