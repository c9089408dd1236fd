package ooo.just.data.datasources

import io.reactivex.Single
import ooo.just.data.entities.FiltersData
import ooo.just.data.entities.MapMarkerData
import ooo.just.data.entities.TextSearchSuggestionData
import ooo.just.data.entities.UserData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit interface for finding sportsmen: filtered search, text suggestions and map markers.
 * Here the discipline slug goes in the URL path, not in a query parameter as in the ads and
 * tournament APIs.
 */
interface JustWebSearchSportsmenApi {

  @GET("disciplines/{disciplineSlug}/sportsmen")
  fun searchSportsmen(
    @Path("disciplineSlug") disciplineSlug: String,
    @QueryMap options: FiltersData,
    @Query("limit") limit: Int?,
    @Query("offset") offset: Int?): Single<List<UserData>>

  /**
   * A null searchString leaves textQuery out of the request.
   */
  @GET("sportsmen/search-suggestions")
  fun getTextSearchSuggestions(@Query("textQuery") searchString: String?): Single<List<TextSearchSuggestionData>>

  @GET("disciplines/{disciplineSlug}/map-markers")
  fun getSportsmenMapMarkers(
    @Path("disciplineSlug") disciplineSlug: String,
    @QueryMap options: FiltersData,
    @Query("limit") limit: Int?,
    @Query("offset") offset: Int?
  ): Single<List<MapMarkerData>>
}
