/*
 * Exposes the billing repository's stream of active subscription details. Because it is an
 * Observable, it may emit more than one list, and nothing here filters them.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Observable

import ooo.just.domain.common.billing.SubscriptionDetail
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class CheckExistActiveSubscriptionsUseCase(
    private val repo: BillingRepository
) : UseCase {

    operator fun invoke(
    ): Observable<List<SubscriptionDetail>> = repo.checkExistActiveSubscriptions()

}
