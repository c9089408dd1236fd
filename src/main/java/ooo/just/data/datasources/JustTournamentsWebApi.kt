package ooo.just.data.datasources

import io.reactivex.Completable
import io.reactivex.Single
import ooo.just.data.entities.FiltersData
import ooo.just.data.entities.MapMarkerData
import ooo.just.data.entities.tournaments.CreateTournamentsRequest
import ooo.just.data.entities.tournaments.TournamentsData
import ooo.just.data.entities.vacancy.PaymentsAdsRequest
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
 * Retrofit interface for tournaments, mirroring the ads API: listing by discipline with filters or
 * by publisher, map markers, creating, editing, deleting, publishing and withdrawing. Only
 * creation carries an Idempotency-Key header. Requests are sent only when the returned Single or
 * Completable is subscribed.
 */
interface JustTournamentsWebApi {
    /**
     * FiltersData entries become separate query parameters; a null limit or offset is dropped from
     * the URL.
     */
    @GET("tournaments")
    fun getTournaments(
        @Query("disciplineSlug") disciplineSlug: String,
        @QueryMap options: FiltersData,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<List<TournamentsData>>

    @POST("tournaments")
    fun createTournament(
        @Body parameters: CreateTournamentsRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Single<TournamentsData>

    /**
     * Same GET tournaments path as getTournaments, but filtered by publisherId with no discipline
     * or filter map, so the query parameters alone pick the list.
     */
    @GET("tournaments")
    fun getUserTournaments(
        @Query("publisherId") publisherId: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<List<TournamentsData>>

    /**
     * PATCH reuses the create body type; the id fills uid_path and is URL-encoded.
     */
    @PATCH("tournaments/{uid_path}")
    fun updateTournament(@Path("uid_path") id: String, @Body tournament: CreateTournamentsRequest): Single<TournamentsData>

    @DELETE("tournaments/{uid_path}")
    fun deleteTournament(@Path("uid_path") id: String): Completable

    /**
    Map Markers
     */
    @GET("tournaments/map-markers")
    fun getTournamentsMapMarkers(
        @Query("disciplineSlug") disciplineSlug: String,
        @QueryMap options: FiltersData,
        @Query("limit") limit: Int?, @Query("offset") offset: Int?
    ): Single<List<MapMarkerData>>

    /**
     * Publishing takes the ads payment body type, PaymentsAdsRequest; the parameter named adId
     * holds the tournament id.
     */
    @POST("tournaments/{uid_path}/publish")
    fun publishTournament(@Path("uid_path") adId: String, @Body paymentsTournamentsRequest: PaymentsAdsRequest): Completable

    @POST("tournaments/{uid_path}/withdraw")
    fun withdrawTournament(@Path("uid_path") adId: String): Completable
}
