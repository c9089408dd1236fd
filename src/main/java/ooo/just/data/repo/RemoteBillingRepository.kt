/*
 * Implements BillingRepository by answering every call with a fixed value that is emitted at once.
 * Connection calls report Disconnected. Purchase and query calls report BillingEvent.Error with a
 * null or empty payload. Approval yields false, and the payment system is always GooglePlay.
 */
package ooo.just.data.repo

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.data.datasources.JustDatabase
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.InnerPurchase
import ooo.just.domain.common.billing.SubscriptionDetail
import ooo.just.domain.common.billing.TypeOfPaymentSystem
import ooo.just.domain.repo.BillingRepository

class RemoteBillingRepository(
    private val database: JustDatabase
): BillingRepository {
    /**
     * Emits Disconnected once and completes without using the activity, so subscribers get one
     * status and no later updates.
     */
    override fun connectToServer(activity: AppCompatActivity): Observable<ConnectionStatus> {
        return Observable.just(ConnectionStatus.Disconnected)
    }

    override fun getConnectionStatus(): Single<ConnectionStatus> {
        return Single.just(ConnectionStatus.Disconnected)
    }

    /**
     * The second element of the pair is null here, so callers must handle a missing purchase.
     */
    override fun buyOneTimeItem(item: String): Single<Pair<BillingEvent, InnerPurchase?>> {
        return Single.just(BillingEvent.Error to null)
    }

    override fun approveOneTimeItem(token: String): Single<Boolean> {
        return Single.just(false)
    }

    /**
     * Unlike the purchase calls, this failure carries an empty list rather than null.
     */
    override fun querySubscriptionsProductInfo(products: List<String>): Single<Pair<BillingEvent, List<SubscriptionDetail>>> {
        return Single.just(BillingEvent.Error to listOf())
    }

    override fun queryActiveSubscriptions(): Single<Pair<BillingEvent, List<InnerPurchase>?>> {
        return Single.just(BillingEvent.Error to null)
    }

    override fun buySubscriptionItem(item: String): Single<Pair<BillingEvent, InnerPurchase?>> {
        return Single.just(BillingEvent.Error to null)
    }

    override fun tinkoffHandlePaymentResult(resultCode: Int) {

    }

    /**
     * Emits a single empty list and then completes.
     */
    override fun checkExistActiveSubscriptions(): Observable<List<SubscriptionDetail>> {
        return Observable.just(listOf())
    }

    /**
     * Completes at once, whatever time is passed.
     */
    override fun clearAllNotActiveSubscriptionInDataBase(time: Long): Completable {
        return Completable.complete()
    }

    override fun getTypeOfPaymentSystem(): Single<TypeOfPaymentSystem> {
        return Single.just(TypeOfPaymentSystem.GooglePlay)
    }

}
