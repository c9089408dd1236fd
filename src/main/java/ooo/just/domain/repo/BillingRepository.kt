/*
 * Contract for in-app billing: connecting through an activity, querying products and active
 * subscriptions, buying subscriptions and one-time items, and approving items by token. Query and
 * buy results pair a BillingEvent with their data.
 */
package ooo.just.domain.repo

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.Pair
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.InnerPurchase
import ooo.just.domain.common.billing.SubscriptionDetail
import ooo.just.domain.common.billing.TypeOfPaymentSystem

interface BillingRepository {

    fun checkExistActiveSubscriptions(): Observable<List<SubscriptionDetail>>

    fun getTypeOfPaymentSystem(): Single<TypeOfPaymentSystem>

    fun querySubscriptionsProductInfo(products: List<String>): Single<Pair<BillingEvent, List<SubscriptionDetail>>>

    /**
     * The list itself is nullable, so null and an empty list are separate cases to handle.
     */
    fun queryActiveSubscriptions(): Single<Pair<BillingEvent, List<InnerPurchase>?>>

    fun approveOneTimeItem(token: String): Single<Boolean>

    fun buySubscriptionItem(item: String): Single<Pair<BillingEvent, InnerPurchase?>>

    /**
     * As with buySubscriptionItem, the purchase may be null; check it before use.
     */
    fun buyOneTimeItem(item: String): Single<Pair<BillingEvent, InnerPurchase?>>

    /**
     * Needs an AppCompatActivity, and reports status as an Observable that may emit more than
     * once.
     */
    fun connectToServer(activity: AppCompatActivity): Observable<ConnectionStatus>

    fun getConnectionStatus(): Single<ConnectionStatus>

    /**
     * Returns Unit synchronously, unlike the Rx methods here, so callers get no stream from it.
     */
    fun tinkoffHandlePaymentResult(resultCode: Int)

    fun clearAllNotActiveSubscriptionInDataBase(time: Long): Completable

    /**
     * Compile-time constants reachable through the interface name, usable in annotations and in
     * when branches.
     */
    companion object {

        const val PAYMENT_REQUEST_CODE: Int = 101

        const val MONTH_SUB_DEFAULT = "sportsmen_month_sub"

        const val YEAR_SUB_DEFAULT = "sportsmen_year_sub"

        const val ONE_TIME_ITEM_DEFAULT = "vacancy"

    }
}
