/*
 * Asks the billing repository to remove stored subscriptions that are not active, judged against a
 * timestamp.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Completable

import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class ClearAllNotActiveSubscriptionInDataBaseUseCase(
    private val repo: BillingRepository
) : UseCase {

    /**
     * The default is read on every call that omits it; passing an explicit time evaluates against
     * that moment instead.
     */
    operator fun invoke(
        time: Long = System.currentTimeMillis()
    ): Completable = repo.clearAllNotActiveSubscriptionInDataBase(time)

}
