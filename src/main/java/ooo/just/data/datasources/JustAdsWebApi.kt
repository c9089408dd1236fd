/*
 * Retrofit interface for ads and their payments: listing ads or their map markers with filters,
 * listing a club's ads, creating, editing, deleting, publishing, withdrawing and responding to an
 * ad, and creating payments. Methods that create something take a caller-chosen Idempotency-Key
 * header. Nothing is sent until a returned Single or Completable is subscribed.
 */
package ooo.just.data.datasources

import io.reactivex.Completable
import io.reactivex.Single
import ooo.just.data.entities.FiltersData
import ooo.just.data.entities.MapMarkerData
import ooo.just.data.entities.vacancy.CreateAdsRequest
import ooo.just.data.entities.vacancy.CreatePaymentsRequest
import ooo.just.data.entities.vacancy.PaymentsAdsRequest
import ooo.just.data.entities.vacancy.RespondAdsRequest
import ooo.just.data.entities.vacancy.VacancyData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
Job API
 */
interface JustAdsWebApi {

  /**
   * FiltersData is expanded as a query map, so each entry becomes its own query parameter next to
   * disciplineSlug; a null limit or offset is left out of the URL.
   */
  @GET("ads")
  fun getAds(
    @Query("disciplineSlug") disciplineSlug: String,
    @QueryMap options: FiltersData,
    @Query("limit") limit: Int?,
    @Query("offset") offset: Int?
  ): Single<List<VacancyData>>

  /**
   * The key is sent as given, so a retry meant to count once must reuse the same key rather than
   * make a new one.
   */
  @POST("ads")
  fun createAds(
    @Body parameters: CreateAdsRequest,
    @Header("Idempotency-Key") idempotencyKey: String
  ): Single<VacancyData>

  /**
   * A partial update reuses the create body type; the id fills the uid_path segment and is
   * URL-encoded.
   */
  @PATCH("ads/{uid_path}")
  fun updateAds(@Path("uid_path") id: String, @Body ads: CreateAdsRequest): Single<VacancyData>

  @DELETE("ads/{uid_path}")
  fun deleteAds(@Path("uid_path") id: String): Completable

  @GET("ads/map-markers")
  fun getAdsMapMarkers(
    @Query("disciplineSlug") disciplineSlug: String,
    @QueryMap options: FiltersData,
    @Query("limit") limit: Int?,
    @Query("offset") offset: Int?
  ): Single<List<MapMarkerData>>

  /**
   * Unlike getAds, offset and limit here are non-null, so both are always sent.
   */
  @GET("sport-clubs/{alias}/ads")
  fun getClubAds(
    @Path("alias") clubId: String,
    @Query("offset") offset: Int,
    @Query("limit") limit: Int
  ): Single<List<VacancyData>>


  /**
   * Publishing takes a PaymentsAdsRequest body, the same type the tournament API uses for
   * publishing.
   */
  @POST("ads/{uid_path}/publish")
  fun publishAds(@Path("uid_path") adId: String, @Body paymentsAdsRequest: PaymentsAdsRequest): Completable

  /*
Payments API
 */
  @POST("payments")
  fun createPayments(@Body parameters: CreatePaymentsRequest, @Header("Idempotency-Key") idempotencyKey: String): Completable

  @POST("ads/{uid_path}/withdraw")
  fun withdrawAds(@Path("uid_path") adId: String): Completable

  /**
   * Responding needs its own Idempotency-Key, so a repeated tap can send the same key.
   */
  @POST("ads/{uid_path}/respond")
  fun respondAds(@Path("uid_path") adId: String, @Body respond: RespondAdsRequest, @Header("Idempotency-Key") idempotencyKey: String): Completable

}
