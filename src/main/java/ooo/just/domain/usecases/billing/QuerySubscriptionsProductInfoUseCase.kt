package ooo.just.domain.usecases.billing

import io.reactivex.Single

import kotlin.Pair

import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.SubscriptionDetail
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class QuerySubscriptionsProductInfoUseCase(
    private val repo: BillingRepository
) : UseCase {

    /**
     * Product ids are passed unchanged. Check the BillingEvent before using the detail list.
     */
    operator fun invoke(
        products: List<String>
    ): Single<Pair<BillingEvent, List<SubscriptionDetail>>> = repo.querySubscriptionsProductInfo(products)

}
