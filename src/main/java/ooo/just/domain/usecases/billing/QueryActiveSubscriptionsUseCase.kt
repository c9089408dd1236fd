/*
 * Queries active subscriptions through the billing repository. The list in the pair is nullable,
 * so callers should read the BillingEvent first and handle a null list.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import kotlin.Pair

import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.InnerPurchase
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class QueryActiveSubscriptionsUseCase(
    private val repo: BillingRepository
) : UseCase {

    operator fun invoke(
    ): Single<Pair<BillingEvent, List<InnerPurchase>?>> = repo.queryActiveSubscriptions()

}
