/*
 * Reads the repository's local copy of the user subscription. GetUserSubscriptionFromServerUseCase
 * asks the server instead, and both return a Single of UserSubscriptionEntity.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.UseCase

class GetLocalUserSubscriptionUseCase(
    private val repo: SubscriptionRepository,
) : UseCase {

    operator fun invoke(
    ): Single<UserSubscriptionEntity> =
        repo.getLocalUserSubscription()

}
