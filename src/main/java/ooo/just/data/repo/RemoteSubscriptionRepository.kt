/*
 * Subscription data is read and written through a subscription web API, with the user's current
 * subscription also cached in a local database, and every operation returned as an RxJava Single
 * or Completable. Each call is set to subscribe on the IO scheduler and logs any error under one
 * tag. getUserSubscriptionFromServer is the only method here that writes to the cache.
 * getLocalUserSubscription and isSubscriptionExist therefore see only what its last successful run
 * stored. getLastSubscription turns backend errors into a placeholder result, while the other
 * methods pass errors on to the subscriber after logging them.
 */
package ooo.just.data.repo

import android.util.Log

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.time.OffsetDateTime
import java.util.UUID

import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustSubscriptionWebApi
import ooo.just.data.entities.database.UserSubscriptionsDBEntity
import ooo.just.data.entities.subscriptions.PurchaseRequestData
import ooo.just.data.entities.subscriptions.SubscriptionData
import ooo.just.data.entities.subscriptions.SubscriptionRequest
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.PaymentStatusEntity
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.mining.PurchaseEntity
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.entities.subscriptions.PurchaseResponseEntity
import ooo.just.domain.repo.SubscriptionRepository

/**
 * packageName comes from the constructor and is copied into each request built by
 * sendSubscriptionInfoToBackend.
 */
class RemoteSubscriptionRepository(
    private val backend: JustSubscriptionWebApi,
    private val database: JustDatabase,
    private val packageName:String
) : SubscriptionRepository {

    override fun sendSubscriptionInfoToBackend(subscriptionId: String, token: String): Completable {
        val subscription = SubscriptionRequest()
        subscription.apply {
            this.packageName = this@RemoteSubscriptionRepository.packageName
            this.productId = subscriptionId
            this.token = token
        }
        // The random UUID string is made when this method is called, not on subscription, so
        // resubscribing the same Completable sends the same value again.
        return backend.sendSubscriptionInfo(subscription,UUID.randomUUID().toString()).subscribeOn(Schedulers.io())
            .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
    }

    override fun getSubscriptionsList(currencyType: CurrencyType): Single<List<SubscriptionEntity>> {
        // The currency is sent as the uppercased text of its toString, and each server item is
        // mapped to its domain entity.
        return backend.getSubscriptionsList(false, 50, 0, currencyType.toString().uppercase()).map { list -> list.map { it.entity } }.subscribeOn(
            Schedulers.io()
        )
            .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    }

    override fun getLastSubscription(): Single<SubscriptionEntity> {
        // Placeholder entry with id "0" used when the history is empty or cannot be loaded
        val map = SubscriptionData().apply { id="0" }
        val default = listOf(map)
        // An empty source or any backend error yields the one-item default list, so this Single
        // does not fail because of the backend.
        val observable = backend.getHistorySubscriptionsList(true).defaultIfEmpty(default).toSingle().onErrorResumeNext {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            return@onErrorResumeNext Single.just(default)
        }
            // An empty emitted list is also swapped for the default, which keeps last() from
            // throwing; for a history [A, B, C] the result is C's entity, and with no history it
            // is the placeholder with id "0".
            return observable.map { subscriptionList ->
                return@map (subscriptionList.takeIf { it.isNotEmpty() }
                    ?:default).map { it.entity }.last()
            }.subscribeOn(Schedulers.io())
    }



    override fun getUserSubscriptionFromServer(): Single<UserSubscriptionEntity> {
        return backend.getUserSubscription().map {
            val entity = it.entity
            // The cache is cleared before inserting, so after this call it holds at most the one
            // fetched row; an empty id leaves it empty, which local reads then treat as no
            // subscription.
            database.userSubscriptionDao().deleteAll()
            if (entity.id.isNotEmpty()) {
                database.userSubscriptionDao().insert(UserSubscriptionsDBEntity(entity))
            }
            entity
        }.subscribeOn(
            Schedulers.io()
        ).doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
    }

    override fun getLocalUserSubscription(): Single<UserSubscriptionEntity> {
        // With no cached row, a NoSubscription placeholder with empty id is emitted instead of
        // completing empty.
        return database.userSubscriptionDao().observeLastSubscription().defaultIfEmpty(
            UserSubscriptionsDBEntity("", SubscriptionsType.NoSubscription, CurrencyType.Sap, ScheduleType.Month, 1.0f, "", "")
        )
            .toSingle().map { it.entity }.subscribeOn(
                Schedulers.io()
            ).doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
    }

    override fun isSubscriptionExist(): Single<Boolean> {
        return database.userSubscriptionDao().getAllSubscription().map {  subscriptions ->
            checkExitSubscription(subscriptions)
        }.subscribeOn(Schedulers.io()).doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
    }

    /**
     * Only the first row is checked; with rows written by getUserSubscriptionFromServer that is
     * the only row.
     */
    private fun checkExitSubscription(subscriptions: List<UserSubscriptionsDBEntity>): Boolean {
        if(subscriptions.isEmpty()) return false
        // True only when nextPaymentDate parses and lies after the current time; a date that
        // yields null counts as not existing.
        return getCurrentOffsetDateTime(subscriptions.first().nextPaymentDate)?.isAfter(
            OffsetDateTime.now()
        ) ?: false
    }

    override fun getPaymentStatusFromServer(id: String): Single<PaymentStatusEntity> {
        return backend.getUserSchedulerPaymentStatus(id).map { it.entity }.subscribeOn(
            Schedulers.io()
        ).doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
    }

    override fun createPurchase(purchaseEntity: PurchaseEntity, idempotencyKey: String): Single<PurchaseResponseEntity> {
        // The caller supplies idempotencyKey here, unlike sendSubscriptionInfoToBackend, which
        // makes its own UUID.
        val mapRequestData = PurchaseRequestData().apply {
            this.id = purchaseEntity.id
            this.schedule = purchaseEntity.scheduleType
            this.sapPayment = purchaseEntity.isSapPayment
            this.paymentType = purchaseEntity.paymentType
        }
        return backend.createPurchase(mapRequestData,idempotencyKey).map { it.entity }.subscribeOn(Schedulers.io())
            .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
    }

    override fun cancelSubscription(): Completable {
        return backend.cancelSubscription()
            .subscribeOn(Schedulers.io())
            .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
    }

    private companion object {
        const val ERROR_TAG = "SUBSCRIPTION_REPOSITORY"
    }
}
