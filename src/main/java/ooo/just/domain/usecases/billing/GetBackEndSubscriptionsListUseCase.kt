/*
 * Fetches subscriptions for one CurrencyType from the subscription repository and returns its
 * Single list unchanged. A list for another currency needs a separate call.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.UseCase

class GetBackEndSubscriptionsListUseCase(
    private val repo: SubscriptionRepository
) : UseCase {

    operator fun invoke(
        currencyType: CurrencyType
    ): Single<List<SubscriptionEntity>> = repo.getSubscriptionsList(currencyType)

}
