package ooo.just.data.datasources

import io.reactivex.Completable
import io.reactivex.Single
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.mining.BalanceData
import ooo.just.data.entities.mining.CeleryTask
import ooo.just.data.entities.mining.DailyActivitiesData
import ooo.just.data.entities.mining.HistoryData
import ooo.just.data.entities.mining.SapWithdrawRequest
import ooo.just.domain.common.SortingType
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for mining: uploading activities, polling the resulting task, reading daily
 * stats, balance and transaction history, withdrawing, and claiming rewards for a review or a
 * watched ad. Calls that change state carry a caller-chosen Idempotency-Key header.
 */
interface JustMiningWebApi {

    /**
     * The body is a list of JSON:API Resources; JvmSuppressWildcards keeps the Java type as
     * List<Resource> rather than List<? extends Resource>, because Retrofit rejects wildcard
     * parameter types.
     */
    @POST("activities")
    fun sendActivities(@Header("Idempotency-Key") idempotencyKey: String, @Query("oldAppRestrictionKey") oldAppRestrictionKey: Boolean, @Body activities: List<@JvmSuppressWildcards Resource>): Single<CeleryTask>

    /**
     * Takes a task id in the path and returns the same CeleryTask type as sendActivities, so a
     * caller can fetch that task's state again.
     */
    @GET("tasks/{uid_path}")
    fun getCalculationStatus(@Path("uid_path") celeryId: String): Single<CeleryTask>

    @GET("activities/stats/daily")
    fun getDailyUserActivities(): Single<DailyActivitiesData>

    @GET("transactions/balance")
    fun getBalance(): Single<BalanceData>

    /**
     * When orderBy is omitted, the Kotlin default SortingType.DateDesc.toString() is computed at
     * the call site, so the text sent depends on that type's toString.
     */
    @GET("transactions/history")
    fun getHistory(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("orderBy") orderBy: String = SortingType.DateDesc.toString()
    ): Single<List<HistoryData>>

    @POST("transactions/withdraw")
    fun withdraw(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body withdraw: SapWithdrawRequest
    ): Completable

    @POST("challenges/google-play-review-submitted")
    fun applyChallengesGooglePlayReviewSubmitted(): Completable

    @POST("activities/ad-watched")
    fun getMinutesToActivities(@Header("Idempotency-Key") idempotencyKey: String): Single<DailyActivitiesData>
}
