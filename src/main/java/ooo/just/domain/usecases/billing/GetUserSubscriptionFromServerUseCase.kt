/*
 * Requests the user's subscription from the server through the repository. Unlike
 * GetLocalUserSubscriptionUseCase, it does not read the local copy.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.UseCase

class GetUserSubscriptionFromServerUseCase(
    private val repo: SubscriptionRepository
) : UseCase {

    operator fun invoke(
    ): Single<UserSubscriptionEntity> = repo.getUserSubscriptionFromServer()

}
