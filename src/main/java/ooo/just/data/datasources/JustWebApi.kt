/*
 * Declares the service's HTTP endpoints as a Retrofit interface: Retrofit generates the client,
 * and each method turns its annotated arguments into one request's path, query string, headers or
 * body. The parsed response comes back as an RxJava Single, or as a Completable that carries only
 * success or failure. No request is sent until the returned stream is subscribed, and each new
 * subscription sends it again. The interface keeps no state, so callers supply paging values,
 * aliases, ids and idempotency keys on every call. The endpoints cover disciplines and places,
 * users and contacts, notifications, sport clubs with their managers and requests, and
 * per-discipline sportsman careers.
 */
package ooo.just.data.datasources

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import ooo.just.common.constants.LIMIT_1000
import ooo.just.data.entities.ChangePhoneRequest
import ooo.just.data.entities.CheckAliasRequest
import ooo.just.data.entities.CheckEmailData
import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.CreateAmateurClubRequest
import ooo.just.data.entities.CreateProfessionalClubRequest
import ooo.just.data.entities.CreateSportsmanProfileRequest
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.FiltersData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MapMarkerData
import ooo.just.data.entities.MediaPhotoData
import ooo.just.data.entities.NotificationData
import ooo.just.data.entities.OwnProfessionalClubRequest
import ooo.just.data.entities.PhoneContactData
import ooo.just.data.entities.RankData
import ooo.just.data.entities.ReportSportClubData
import ooo.just.data.entities.ReportUserData
import ooo.just.data.entities.SportClubData
import ooo.just.data.entities.SportClubManagerData
import ooo.just.data.entities.SportClubManagerInvitationData
import ooo.just.data.entities.SportClubSettingsData
import ooo.just.data.entities.SportClubSportsmanRequestData
import ooo.just.data.entities.SportsmanProfileData
import ooo.just.data.entities.SupportDisciplineData
import ooo.just.data.entities.UpdateEmailData
import ooo.just.data.entities.UpdateManagerRequest
import ooo.just.data.entities.UpdateSportClubSettingsData
import ooo.just.data.entities.UpdateSportsmanProfileRequest
import ooo.just.data.entities.UserData
import ooo.just.data.entities.UserSettingsData
import ooo.just.data.entities.career.BasketballCareerData
import ooo.just.data.entities.career.BladeAndSoulCareerData
import ooo.just.data.entities.career.CsgoCareerData
import ooo.just.data.entities.career.Dota2CareerData
import ooo.just.data.entities.career.FitnessCareerData
import ooo.just.data.entities.career.FootballCareerData
import ooo.just.data.entities.career.IceHockeyCareerData
import ooo.just.data.entities.career.LeagueOfLegendsCareerData
import ooo.just.data.entities.career.Lineage2CareerData
import ooo.just.data.entities.career.OverwatchCareerData
import ooo.just.data.entities.career.RevelationCareerData
import ooo.just.data.entities.career.RugbyCareerData
import ooo.just.data.entities.career.SoccerCareerData
import ooo.just.data.entities.career.UnsupportedDisciplineCareerData
import ooo.just.data.entities.career.ValorantCareerData
import ooo.just.data.entities.career.VolleyballCareerData
import ooo.just.data.entities.career.WowCareerData
import ooo.just.domain.common.Experience
import ooo.just.domain.common.SortingType
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * A non-2xx status reaches the caller as an error in the returned Single or Completable
 * (Retrofit's HttpException), not as a value. Every path here is relative and resolves against the
 * base URL the Retrofit instance is built with.
 */
interface JustWebApi {

    /**
     * A nullable Boolean filter is left out of the query when null, so only filters set to true or
     * false reach the server. orderBy is declared twice, and Retrofit appends both values in
     * parameter order, so a call with defaults sends the priority-descending value and then the
     * alphabetical-ascending one. SortingType goes over the wire as its toString() text. With
     * defaults the request starts at offset 0 and asks for LIMIT_1000 items.
     */
    @GET("disciplines")
    fun getDisciplines(
        @Query("textQuery") name: String? = null,
        @Query("isCybersport") onlyCyber: Boolean? = null,
        @Query("isClassic") onlyClassic: Boolean? = null,
        @Query("isSolo") onlySolo: Boolean? = null,
        @Query("isParalympic") onlyParalympic: Boolean? = null,
        @Query("isMmo") onlyMmo: Boolean? = null,
        @Query("isSupported") onlySupported: Boolean? = null,
        @Query("orderBy") orderByPriority: String = SortingType.PriorityDesc.toString(),
        @Query("orderBy") orderByAlph: String = SortingType.AlphabetAsc.toString(),
        @Query("offset") skip: Int = 0,
        @Query("limit") take: Int = LIMIT_1000
    ): Single<List<DisciplineData>>

    /**
     * limit and offset have no defaults and must always be given. textQuery defaults to a non-null
     * value, so it is always sent, while the two optional filters are dropped when null.
     * onlyWithLeaguesInSlug is a String, not a flag.
     */
    @GET("countries")
    fun getCountries(
        @Query("textQuery") query: String = "",
        @Query("onlyWithPhoneCodes") onlyWithPhoneCodes: Boolean? = null,
        @Query("onlyWithLeaguesInSlug") onlyWithLeaguesInSlug: String? = null,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<CountryData>>

    /**
     * countryId is URL-encoded into the path segment. textQuery is omitted when null, so no text
     * filter is sent.
     */
    @GET("countries/{countryId}/cities")
    fun getCities(
        @Path("countryId") countryId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("textQuery") query: String? = null
    ): Single<List<CityData>>

    /**
     * orderBy defaults to the text of SortingType.IsTop. The country, city and isProfessional
     * filters are sent only when non-null, and offset and limit are required.
     */
    @GET("disciplines/{disciplineSlug}/leagues")
    fun getLeagues(
        @Path("disciplineSlug") disciplineSlug: String,
        @Query("orderBy") orderBy: String = SortingType.IsTop.toString(),
        @Query("textQuery") q: String? = null,
        @Query("countryId") countryId: String? = null,
        @Query("cityId") cityId: String? = null,
        @Query("isProfessional") isPro: Boolean? = null,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<LeagueData>>

    /**
     * There are no paging parameters, so the response list for the slug arrives in one piece.
     */
    @GET("disciplines/{disciplineSlug}/ranks")
    fun getRanks(
        @Path("disciplineSlug") disciplineSlug: String
    ): Single<List<RankData>>

    /**
     * The singular sport-club path takes no club id, unlike the sport-clubs/{alias} endpoints. The
     * whole SportClubData is serialized as the body, and the Single emits the SportClubData parsed
     * from the response.
     */
    @PATCH("sport-club")
    fun updateClubInfo(@Body body: SportClubData): Single<SportClubData>

    /**
     * The Completable discards any response body. Under the common Idempotency-Key convention, a
     * retry of the same creation reuses its key and a new creation gets a fresh one.
     */
    @POST("users")
    fun createUser(
        @Body user: UserData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    /**
     * This has the same verb, path, body type and header as createUser, so only the method name
     * and its callers tell the two apart.
     */
    @POST("users")
    fun createUserBySocialNetwork(
        @Body body: UserData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    /**
     * The user is looked up by alias in the path, while getUserById uses the separate user-by-id
     * route. Both parse a UserData.
     */
    @GET("users/{alias}")
    fun getUser(@Path("alias") alias: String): Single<UserData>

    @GET("user-by-id/{userId}")
    fun getUserById(@Path("userId") userId: String): Single<UserData>

    /**
     * Paging is fixed in the URL at limit 100 and offset 0, and Retrofit adds textQuery after
     * them. Only the first 100 matches can ever be fetched this way.
     */
    @GET("users?limit=100&offset=0")
    fun searchPeople(@Query("textQuery") query: String): Single<List<UserData>>

    @GET("sport-clubs")
    fun getSportClubs(
        @Query("disciplineSlug") disciplineSlug: String,
        @QueryMap filterRequest: FiltersData,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<List<SportClubData>>

    /**
     * Filters are handled as in getSportClubs. Here disciplineSlug is nullable and is dropped when
     * null, and each element is parsed as a MapMarkerData.
     */
    @GET("sport-clubs/map-markers")
    fun getClubsMapMarkers(
        @Query("disciplineSlug") disciplineSlug: String?,
        @QueryMap filterRequest: FiltersData,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<List<MapMarkerData>>

    /**
     * No id appears in the path. The Single emits the UserData parsed from the response body.
     */
    @PATCH("user")
    fun updateUser(@Body body: UserData): Single<UserData>

    /**
     * This shares its path with the overload below, which adds a required textQuery.
     */
    @GET("phone-contacts")
    fun getPhoneContacts(): Single<List<PhoneContactData>>

    /**
     * The four Boolean flags are non-null, so each is always sent as true or false, and only
     * textQuery is dropped when null. With a limit but no offset, results can be capped but not
     * paged.
     */
    @GET("suggested")
    fun getSuggestedContacts(
        @Query("textQuery") query: String?,
        @Query("onlyWithMyDiscipline") onlyWithMyDiscipline: Boolean,
        @Query("onlyInMyCountry") onlyInMyCountry: Boolean,
        @Query("onlyInMyCity") onlyInMyCity: Boolean,
        @Query("onlyOnline") onlyOnline: Boolean,
        @Query("limit") limit: Int
    ): Single<List<UserData>>

    /**
     * textQuery is non-null here, so it is always part of the request.
     */
    @GET("phone-contacts")
    fun getPhoneContacts(@Query("textQuery") query: String): Single<List<PhoneContactData>>

    /**
     * This sends no query parameters. The filtered overload is documented below.
     */
    @GET("contacts")
    fun getContacts(): Single<List<UserData>>

    /**
     * Overload of getContacts. A null parameter is left out of the query.
     */
    @GET("contacts")
    fun getContacts(
        @Query("sort") sortType: String?,
        @Query("role") userType: String?,
        @Query("textQuery") query: String?,
    ): Single<List<UserData>>

    /**
     * The whole list is serialized into one request body, and an empty list is still sent as a
     * request.
     */
    @POST("phone-contacts/upload")
    fun uploadPhoneContacts(@Body body: List<PhoneContactData>): Completable

    /**
     * The response carries no value, so the caller learns the outcome only from completion or an
     * error status, as with changePhone and checkEmail below.
     */
    @POST("check-alias")
    fun checkAlias(@Body body: CheckAliasRequest): Completable

    @POST("change-phone")
    fun changePhone(@Body body: ChangePhoneRequest): Completable

    @POST("check-email")
    fun checkEmail(@Body body: CheckEmailData): Completable

    /**
     * This takes no arguments, and Retrofit still issues it as a POST.
     */
    @POST("notifications/make-all-read")
    fun markAllNotificationsAsRead(): Completable

    /**
     * This POST takes no arguments and returns one parsed CountryData.
     */
    @POST("country-by-ip")
    fun getCountryByIp(): Single<CountryData>

    /**
     * A SupportDisciplineData goes in the body, and the response is parsed as a DisciplineData.
     */
    @POST("disciplines/support-discipline")
    fun notifyAboutUnsupportedDiscipline(
        @Body body: SupportDisciplineData
    ): Single<DisciplineData>

    /**
     * GET and the PATCH below share the user/settings path. The update returns the settings parsed
     * from the response.
     */
    @GET("user/settings")
    fun getUserSettings(): Single<UserSettingsData>

    @PATCH("user/settings")
    fun updateUserSettings(@Body body: UserSettingsData): Single<UserSettingsData>

    /**
     * limit and offset are nullable and are left out of the query when null.
     */
    @GET("notifications")
    fun getNotifications(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<List<NotificationData>>

    /**
     * This takes the NotificationData objects themselves in the body, while deleteNotification
     * takes a single id in the path.
     */
    @POST("notifications/make-read")
    fun markNotificationsAsRead(@Body body: List<NotificationData>): Completable

    /**
     * No ids are sent, unlike the single-item deleteNotification below.
     */
    @POST("notifications/clear")
    fun clearNotifications(): Completable

    @DELETE("notifications/{notificationId}")
    fun deleteNotification(@Path("notificationId") notificationId: String): Completable

    /**
     * This reads the followers path, and includeContacts is non-null, so it is always sent.
     */
    @GET("contacts/followers")
    fun getIncomingRequests(
        @Query("includeContacts") includeContacts: Boolean
    ): Single<List<UserData>>

    /**
     * This uses the same followers path as getIncomingRequests. sort, role and textQuery are
     * dropped when null, and includeContacts is always sent.
     */
    @GET("contacts/followers")
    fun searchIncomingRequests(
        @Query("sort") sortType: String?,
        @Query("role") userType: String?,
        @Query("textQuery") query: String?,
        @Query("includeContacts") includeContacts: Boolean
    ): Single<List<UserData>>

    /**
     * This reads the followed path, and both parameters are non-null, so textQuery and
     * includeContacts are always sent.
     */
    @GET("contacts/followed")
    fun getOutgoingRequests(
        @Query("textQuery") query: String,
        @Query("includeContacts") includeContacts: Boolean
    ): Single<List<UserData>>

    /**
     * This sends no parameters. The overload below adds optional sort, role and textQuery, each
     * dropped when null.
     */
    @GET("favourites")
    fun getFavoriteUsers(): Single<List<UserData>>

    @GET("favourites")
    fun getFavoriteUsers(
        @Query("sort") sortType: String?,
        @Query("role") userType: String?,
        @Query("textQuery") query: String?,
    ): Single<List<UserData>>

    /**
     * POST adds and the DELETE below removes, both on the same favourites/{alias} path.
     */
    @POST("favourites/{alias}")
    fun addToFavorites(@Path("alias") alias: String): Completable

    @DELETE("favourites/{alias}")
    fun removeFromFavorites(@Path("alias") alias: String): Completable

    /**
     * Entries are added and removed through blacklist/{alias} with POST and DELETE below.
     */
    @GET("blacklist")
    fun getBlackList(): Single<List<UserData>>

    /**
     * The alias goes in the path and the report details in the body. reportClub below follows the
     * same shape under sport-clubs.
     */
    @POST("users/{alias}/report")
    fun reportUser(
        @Path("alias") alias: String,
        @Body body: ReportUserData
    ): Completable

    @POST("sport-clubs/{alias}/report")
    fun reportClub(
        @Path("alias") alias: String,
        @Body body: ReportSportClubData
    ): Completable

    @POST("blacklist/{alias}")
    fun addToBlacklist(@Path("alias") alias: String): Completable

    @DELETE("blacklist/{alias}")
    fun removeFromBlacklist(@Path("alias") alias: String): Completable

    /**
     * This path sits under sport-clubs, unlike getSportsmanIncomingRequests, which uses the root
     * sportsman-requests path. Null paging values are omitted.
     */
    @GET("sport-clubs/sportsman-requests")
    fun getSportsmanToClubRequests(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): Single<List<SportClubSportsmanRequestData>>

    /**
     * Accept and decline differ only in the final path segment, and both address the request by
     * requestId.
     */
    @POST("sportsman-requests/{requestId}/accept")
    fun acceptSportsmanRequest(@Path("requestId") requestId: String): Completable

    @POST("sportsman-requests/{requestId}/decline")
    fun declineSportsmanRequest(@Path("requestId") requestId: String): Completable

    @Multipart
    @POST("media/photos")
    fun uploadImage(@Part file: MultipartBody.Part): Single<MediaPhotoData>

    /**
     * The photo to delete is addressed by photoId in the path.
     */
    @DELETE("media/photos/{photoId}")
    fun deleteImage(@Path("photoId") photoId: String): Completable

    /**
     * The parameter aliasId fills the {alias} placeholder.
     */
    @GET("users/{alias}/sportsman-profile")
    fun getSportsmanBasicInfo(@Path("alias") aliasId: String): Single<SportsmanProfileData>

    /**
     * The FiltersData entries become query parameters, so a null map, key or value fails the call.
     * limit and offset are dropped when null.
     */
    @GET("sportsman-requests")
    fun getSportsmanIncomingRequests(
        @QueryMap filterRequest: FiltersData,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<List<SportClubSportsmanRequestData>>

    /**
     * DELETE on the user path takes no id and completes with no value.
     */
    @DELETE("user")
    fun deleteUserAccount(): Completable
    
    /**
     * The value passed as clubId is what fills the {requestId} path segment.
     */
    @POST("sportsman-requests/{requestId}/revoke")
    fun cancelSportsmanRequest(@Path("requestId") clubId: String): Completable

    /**
     * No club is named in the path, and the response is a UserData. leaveFromSportClub below takes
     * an alias and returns only completion.
     */
    @POST("sport-clubs/manager/leave")
    fun leaveSportClub(): Single<UserData>

    /**
     * The uid_path placeholder is filled with the value passed as requestId.
     */
    @DELETE("sport-clubs/sportsman/{uid_path}")
    fun removeSportsmanRequest(@Path("uid_path") requestId: String): Completable

    /**
     * offset and limit are required, and the sportsmen of the aliased club come back as UserData.
     */
    @GET("sport-clubs/{alias}/sportsmen")
    fun getClubSportsmen(
        @Path("alias") alias: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<UserData>>

    /**
     * Every get…Career method hits the same users/{alias}/sportsman-career URL and differs only in
     * the declared response type. The caller must pick the method matching the user's discipline,
     * because the converter parses the body into that type.
     */
    @GET("users/{alias}/sportsman-career")
    fun getValorantSportsmanCareer(
        @Path("alias") alias: String
    ): Single<ValorantCareerData>

    /**
     * Each create uses a discipline-specific careers path and an Idempotency-Key header.
     */
    @POST("disciplines/lineage2/careers")
    fun createLineage2Career(
        @Body body: Lineage2CareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getLineage2Career(
        @Path("alias") alias: String
    ): Single<Lineage2CareerData>

    /**
     * Every update is a PATCH on the shared sportsman-career path, with no alias or slug. Only the
     * body type decides which fields are serialized.
     */
    @PATCH("sportsman-career")
    fun updateLineage2Career(@Body body: Lineage2CareerData): Single<Lineage2CareerData>

    /**
     * offset and limit are required, and the clubs of the aliased user are parsed as
     * SportClubData.
     */
    @GET("users/{alias}/sport-clubs")
    fun getSportsmenSportClub(
        @Path("alias") alias: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<SportClubData>>

    /**
     * Unlike accept, decline and revoke, this returns the SportClubSportsmanRequestData parsed
     * from the response.
     */
    @POST("sport-clubs/{clubId}/sportsman-request")
    fun sendSportsmanRequest(@Path("clubId") clubId: String): Single<SportClubSportsmanRequestData>

    /**
     * Follow and unfollow are separate POST paths rather than POST and DELETE on one path.
     */
    @POST("users/{alias}/follow")
    fun followUser(@Path("alias") alias: String): Completable

    @POST("users/{alias}/unfollow")
    fun unfollowUser(@Path("alias") alias: String): Completable

    /**
     * The slug in each create path is fixed text, in this case the hyphenated ice-hockey.
     */
    @POST("disciplines/ice-hockey/careers")
    fun createIceHockeySportsmanCareer(
        @Body career: IceHockeyCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getIceHockeySportsmanCareer(
        @Path("alias") alias: String
    ): Single<IceHockeyCareerData>

    @PATCH("sportsman-career")
    fun updateIceHockeyCareer(@Body body: IceHockeyCareerData): Single<IceHockeyCareerData>

    @POST("disciplines/soccer/careers")
    fun createSoccerSportsmanCareer(
        @Body body: SoccerCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getSoccerSportsmanCareer(
        @Path("alias") alias: String
    ): Single<SoccerCareerData>

    @PATCH("sportsman-career")
    fun updateSoccerCareer(@Body body: SoccerCareerData): Single<SoccerCareerData>

    @POST("disciplines/csgo/careers")
    fun createCsgoSportsmanCareer(
        @Body body: CsgoCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getCsgoSportsmanCareer(
        @Path("alias") alias: String
    ): Single<CsgoCareerData>

    @PATCH("sportsman-career")
    fun updateCsgoCareer(@Body body: CsgoCareerData): Single<CsgoCareerData>

    /**
     * The fixed slug here is lol.
     */
    @POST("disciplines/lol/careers")
    fun createLeagueOfLegendsSportsmanCareer(
        @Body body: LeagueOfLegendsCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getLeagueOfLegendsSportsmanCareer(
        @Path("alias") alias: String
    ): Single<LeagueOfLegendsCareerData>

    @PATCH("sportsman-career")
    fun updateLeagueOfLegendsCareer(@Body body: LeagueOfLegendsCareerData): Single<LeagueOfLegendsCareerData>

    @POST("disciplines/dota2/careers")
    fun createDota2SportsmanCareer(
        @Body body: Dota2CareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getDota2SportsmanCareer(
        @Path("alias") alias: String
    ): Single<Dota2CareerData>

    @PATCH("sportsman-career")
    fun updateDota2Career(@Body body: Dota2CareerData): Single<Dota2CareerData>

    @POST("disciplines/wow/careers")
    fun createWowCareer(
        @Body body: WowCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getWowCareer(
        @Path("alias") alias: String
    ): Single<WowCareerData>

    @PATCH("sportsman-career")
    fun updateWowCareer(@Body body: WowCareerData): Single<WowCareerData>

    /**
     * This slug uses an underscore, as does blade_and_soul below, while ice-hockey uses a hyphen.
     */
    @POST("disciplines/revelation_online/careers")
    fun createRevelationOnlineCareer(
        @Body body: RevelationCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getRevelationCareer(
        @Path("alias") alias: String
    ): Single<RevelationCareerData>

    @PATCH("sportsman-career")
    fun updateRevelationCareer(@Body body: RevelationCareerData): Single<RevelationCareerData>

    @POST("disciplines/blade_and_soul/careers")
    fun createBladeAndSoulCareer(
        @Body body: BladeAndSoulCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getBladeAndSoulCareer(
        @Path("alias") alias: String
    ): Single<BladeAndSoulCareerData>

    @PATCH("sportsman-career")
    fun updateBladeAndSoulCareer(@Body body: BladeAndSoulCareerData): Single<BladeAndSoulCareerData>

    /**
     * The slug is supplied by the caller, so one method covers any discipline with the same body
     * type.
     */
    @POST("disciplines/{slug}/careers")
    fun createUnsupportedDisciplineCareer(
        @Path("slug") disciplineSlug: String,
        @Body body: UnsupportedDisciplineCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    /**
     * The same shared career URL is parsed here as UnsupportedDisciplineCareerData.
     */
    @GET("users/{alias}/sportsman-career")
    fun getUnsupportedDisciplineSportsmanCareer(
        @Path("alias") alias: String
    ): Single<UnsupportedDisciplineCareerData>

    @PATCH("sportsman-career")
    fun updateUnsupportedDisciplineCareer(@Body body: UnsupportedDisciplineCareerData): Single<UnsupportedDisciplineCareerData>

    @POST("disciplines/rugby/careers")
    fun createRugbySportsmanCareer(
        @Body body: RugbyCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getRugbySportsmanCareer(
        @Path("alias") alias: String
    ): Single<RugbyCareerData>

    @PATCH("sportsman-career")
    fun updateRugbyCareer(@Body body: RugbyCareerData): Single<RugbyCareerData>

    /**
     * The matching GET for Valorant is getValorantSportsmanCareer, declared earlier.
     */
    @POST("disciplines/valorant/careers")
    fun createValorantSportsmanCareer(
        @Body body: ValorantCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @PATCH("sportsman-career")
    fun updateValorantCareer(@Body body: ValorantCareerData): Single<ValorantCareerData>

    @POST("disciplines/football/careers")
    fun createFootballSportsmanCareer(
        @Body body: FootballCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getFootballSportsmanCareer(
        @Path("alias") alias: String
    ): Single<FootballCareerData>

    @PATCH("sportsman-career")
    fun updateFootballCareer(@Body body: FootballCareerData): Single<FootballCareerData>

    @POST("disciplines/fitness/careers")
    fun createFitnessSportsmanCareer(
        @Body body: FitnessCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getFitnessSportsmanCareer(
        @Path("alias") alias: String
    ): Single<FitnessCareerData>

    @PATCH("sportsman-career")
    fun updateFitnessCareer(@Body body: FitnessCareerData): Single<FitnessCareerData>

    /**
     * The fixed slug here is basketball.
     */
    @POST("disciplines/basketball/careers")
    fun createBasketballSportsmanCareer(
        @Body body: BasketballCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getBasketballSportsmanCareer(
        @Path("alias") alias: String
    ): Single<BasketballCareerData>

    @PATCH("sportsman-career")
    fun updateBasketballCareer(@Body body: BasketballCareerData): Single<BasketballCareerData>

    @POST("disciplines/overwatch/careers")
    fun createOverwatchSportsmanCareer(
        @Body body: OverwatchCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getOverwatchSportsmanCareer(
        @Path("alias") alias: String
    ): Single<OverwatchCareerData>

    @PATCH("sportsman-career")
    fun updateOverwatchCareer(@Body body: OverwatchCareerData): Single<OverwatchCareerData>

    @POST("disciplines/volleyball/careers")
    fun createVolleyballSportsmanCareer(
        @Body body: VolleyballCareerData,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @GET("users/{alias}/sportsman-career")
    fun getVolleyballSportsmanCareer(
        @Path("alias") alias: String
    ): Single<VolleyballCareerData>

    @PATCH("sportsman-career")
    fun updateVolleyballCareer(@Body body: VolleyballCareerData): Single<VolleyballCareerData>

    /**
     * This DELETE returns a UserData parsed from the response, as does deleteSportsmanCareer
     * below.
     */
    @DELETE("sportsman-profile")
    fun deleteSportsmanInfo(): Single<UserData>

    @DELETE("sportsman-career")
    fun deleteSportsmanCareer(): Single<UserData>

    /**
     * Creation sends an Idempotency-Key and returns no value. The PATCH below returns the updated
     * SportsmanProfileData.
     */
    @POST("sportsman-profile")
    fun createSportsmanProfile(
        @Body body: CreateSportsmanProfileRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @PATCH("sportsman-profile")
    fun updateSportsmanProfile(@Body body: UpdateSportsmanProfileRequest): Single<SportsmanProfileData>

    /**
     * The uid_path placeholder is filled with sportClubId, and the ownership details go in the
     * body.
     */
    @POST("sport-clubs/{uid_path}/own")
    fun ownProfessionalClub(
        @Path("uid_path") sportClubId: String,
        @Body body: OwnProfessionalClubRequest
    ): Completable

    /**
     * Only completion or an error status comes back.
     */
    @POST("update-email")
    fun updateEmail(@Body body: UpdateEmailData): Completable

    /**
     * The amateur and professional creates share the POST sport-clubs path and header and differ
     * only in the body type.
     */
    @POST("sport-clubs")
    fun createAmateurClub(
        @Body body: CreateAmateurClubRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    @POST("sport-clubs")
    fun createProfessionalClub(
        @Body body: CreateProfessionalClubRequest,
        @Header("Idempotency-Key") idempotencyKey: String
    ): Completable

    /**
     * The club is looked up by alias and parsed as SportClubData.
     */
    @GET("sport-clubs/{alias}")
    fun getClubProfile(@Path("alias") alias: String): Single<SportClubData>

    /**
     * This path uses a clubId placeholder rather than an alias. offset and limit are required.
     */
    @GET("sport-clubs/{clubId}/managers")
    fun getClubManagers(
        @Path("clubId") clubId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Single<List<SportClubManagerData>>

    /**
     * Managers are addressed only by userId, with no club in the path. PATCH updates and DELETE
     * below removes.
     */
    @PATCH("sport-clubs/managers/{userId}")
    fun updateManager(
        @Path("userId") userId: String,
        @Body body: UpdateManagerRequest
    ): Completable

    @DELETE("sport-clubs/managers/{userId}")
    fun removeManager(@Path("userId") userId: String): Completable

    @POST("sport-clubs/{alias}/leave")
    fun leaveFromSportClub(@Path("alias") alias: String): Completable

    /**
     * The request body type UpdateSportClubSettingsData differs from the SportClubSettingsData
     * parsed from the response.
     */
    @PATCH("sport-club/settings")
    fun saveSportClubSettings(@Body body: UpdateSportClubSettingsData): Single<SportClubSettingsData>

    /**
     * offset and limit are required for paging invitations.
     */
    @GET("managers-invitations")
    fun getManagersInvitations(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<SportClubManagerInvitationData>>

    /**
     * Accept and decline are POSTs on the invitation path, while revoke below uses DELETE.
     */
    @POST("managers-invitations/{invitationId}/accept")
    fun acceptManagerInvitation(@Path("invitationId") invitationId: String): Completable

    @POST("managers-invitations/{invitationId}/decline")
    fun declineManagerInvitation(@Path("invitationId") invitationId: String): Completable

    /**
     * The invitation is created through the user's path and returned as
     * SportClubManagerInvitationData.
     */
    @POST("users/{userId}/invite-as-manager")
    fun inviteManager(@Path("userId") userId: String): Single<SportClubManagerInvitationData>

    @DELETE("managers-invitations/{invitationId}/revoke")
    fun revokeManagerInvitation(@Path("invitationId") invitationId: String): Completable

    @POST("change-experience-to/{experience}")
    fun changeExperienceTo(@Path("experience") experience: Experience): Completable
}
