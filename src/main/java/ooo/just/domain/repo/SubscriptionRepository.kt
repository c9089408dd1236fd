/*
 * Declares billing operations: creating a purchase with an idempotency key, reading payment status
 * by id, listing subscriptions per currency, reading the user's subscription locally or from the
 * server, cancelling, and sending a subscription id with a token to the backend.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Single

import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.PaymentStatusEntity
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.mining.PurchaseEntity
import ooo.just.domain.entities.subscriptions.PurchaseResponseEntity

interface SubscriptionRepository {

    fun createPurchase(purchaseEntity: PurchaseEntity, idempotencyKey: String): Single<PurchaseResponseEntity>
    fun getPaymentStatusFromServer(id: String): Single<PaymentStatusEntity>
    fun getSubscriptionsList(currencyType: CurrencyType): Single<List<SubscriptionEntity>>
    /**
     * The local and server reads emit the same type, so the caller picks the source by which
     * method it calls.
     */
    fun getLocalUserSubscription(): Single<UserSubscriptionEntity>
    fun getUserSubscriptionFromServer(): Single<UserSubscriptionEntity>
    fun isSubscriptionExist(): Single<Boolean>
    fun getLastSubscription(): Single<SubscriptionEntity>
    fun cancelSubscription(): Completable
    fun sendSubscriptionInfoToBackend(subscriptionId: String, token: String): Completable
}
