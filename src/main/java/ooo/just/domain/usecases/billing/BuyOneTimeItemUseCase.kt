package ooo.just.domain.usecases.billing

import io.reactivex.Single

import kotlin.Pair

import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.InnerPurchase
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class BuyOneTimeItemUseCase(
    private val repo: BillingRepository
) : UseCase {

    /**
     * The purchase in the pair may be null, so callers must handle that as well as the BillingEvent.
     */
    operator fun invoke(
        productId: String
    ): Single<Pair<BillingEvent, InnerPurchase?>> = repo.buyOneTimeItem(productId)

}
