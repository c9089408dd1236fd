/*
 * Fetches the repository's last subscription as a Single of one SubscriptionEntity, with no
 * caching or mapping added here.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.UseCase

class GetLastSubscriptionsUseCase(
    private val repo: SubscriptionRepository
) : UseCase {

    operator fun invoke(): Single<SubscriptionEntity> =
        repo.getLastSubscription()

}
