package ooo.just.data.datasources

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import ooo.just.data.entities.subscriptions.PurchaseRequestData
import ooo.just.data.entities.subscriptions.PurchaseResponseData
import ooo.just.data.entities.subscriptions.ScheduledData
import ooo.just.data.entities.subscriptions.SubscriptionData
import ooo.just.data.entities.subscriptions.SubscriptionRequest
import ooo.just.data.entities.subscriptions.UserSubscriptionData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for subscriptions: listing plans, reading the current and past subscriptions,
 * cancelling, sending subscription info, creating a purchase and checking a scheduled payment. The
 * two POSTs that create something require an Idempotency-Key chosen by the caller.
 */
interface JustSubscriptionWebApi {

  /**
   * currency is always sent; a null limit or offset is left out of the query.
   */
  @GET("subscriptions")
  fun getSubscriptionsList(@Query("onlyUpgrades") onlyUpgrades: Boolean, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("currency") currency: String): Single<List<SubscriptionData>>

  @GET("user/subscription")
  fun getUserSubscription(): Single<UserSubscriptionData>

  /**
   * Declared as Maybe, unlike the Single list calls in this interface.
   */
  @GET("user/subscriptions")
  fun getHistorySubscriptionsList(@Query("onlyLast") onlyLast: Boolean): Maybe<List<SubscriptionData>>

  @POST("user/subscription/cancel")
  fun cancelSubscription(): Completable

  @POST("subscriptions")
  fun sendSubscriptionInfo(@Body subscription: SubscriptionRequest, @Header("Idempotency-Key") idempotencyKey: String): Completable

  /**
   * The key is sent as given; reusing it on a retry lets the server match the repeat.
   */
  @POST("purchase")
  fun createPurchase(@Body purchaseRequestData: PurchaseRequestData, @Header("Idempotency-Key") idempotencyKey: String): Single<PurchaseResponseData>

  /**
   * The payment id fills the uid_path segment and is URL-encoded.
   */
  @GET("user/scheduled-payments/{uid_path}")
  fun getUserSchedulerPaymentStatus(@Path("uid_path") paymentId: String): Single<ScheduledData>
}
