/*
 * Starts a subscription purchase by passing the item id to the billing repository. The result
 * pairs a BillingEvent with a purchase that may be null, so callers must handle both before using
 * the purchase.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import kotlin.Pair

import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.InnerPurchase
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class BuySubscriptionItemUseCase(
    private val repo: BillingRepository
) : UseCase {

    operator fun invoke(
        item: String
    ): Single<Pair<BillingEvent, InnerPurchase?>> = repo.buySubscriptionItem(item)

}
