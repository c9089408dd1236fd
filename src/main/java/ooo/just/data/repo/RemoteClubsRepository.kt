/*
 * Implements the clubs repository on top of the web API, local database and SharedPreferences.
 * Domain entities become JSON:API request objects whose related resources are `HasOne` references
 * carrying only IDs, and responses map back to domain entities through `.entity`. Every backend
 * failure is logged under one tag and then still passed on to the subscriber. A few calls also
 * touch the club, manager and user tables, and two flags about the club's kind are kept in
 * preferences.
 */
package ooo.just.data.repo

import android.content.SharedPreferences
import android.util.Log
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonBuffer
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.CandidatesFiltersData
import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.CreateAmateurClubRequest
import ooo.just.data.entities.CreateProfessionalClubRequest
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MediaPhotoData
import ooo.just.data.entities.OwnProfessionalClubRequest
import ooo.just.data.entities.ReportSportClubData
import ooo.just.data.entities.SportClubData
import ooo.just.data.entities.SportClubLinks
import ooo.just.data.entities.UpdateSportClubSettingsData
import ooo.just.data.entities.database.ClubDBEntity
import ooo.just.data.entities.database.UserDBEntity
import ooo.just.data.entities.search.ClubAndAgencyFilterData
import ooo.just.domain.common.AmateurClubBase
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.ReportCause
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.entities.CandidatesFilterEntity
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportClubSettingsEntity
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.ClubAndAgencyFilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchClubAndAgencyFilterEntity
import ooo.just.domain.repo.ClubsRepository
import java.util.Locale

/**
 * Holds no mutable state of its own: the API, database and preferences are injected, and every
 * method builds a new Rx chain from them.
 */
class RemoteClubsRepository(
    private val backend: JustWebApi,
    private val database: JustDatabase,
    private val prefs: SharedPreferences
) : ClubsRepository {

    /**
     * The `when` has a single branch, so it compiles as an expression only while
     * `ClubAndAgencyFilterEntity` is the sole subtype of the sealed filter type. Adding a subtype
     * needs a branch here and in `getClubsMapMarkers`.
     */
    override fun getClubs(filter: SearchClubAndAgencyFilterEntity): Single<List<SportClubEntity>> =
        backend.getSportClubs(
            disciplineSlug = filter.disciplineSlag,
            filterRequest = when (filter) {
                is ClubAndAgencyFilterEntity -> ClubAndAgencyFilterData(filter)
            },
            limit = filter.limit,
            offset = filter.offset
        )
            .map { clubs -> clubs.map { it.entity } }
            .doOnError {
                // `doOnError` only observes the failure, so the error still reaches the
                // subscriber. A throwable without a message is logged as the text "null".
                Log.e(ERROR_TAG, it.message.toString())
            }

    /**
     * The offset is fixed at 0, so only the filter's limit takes effect and markers always come
     * from the first page. For example, limit 50 with filter offset 100 still asks for items 0 to
     * 49.
     */
    override fun getClubsMapMarkers(filter: SearchClubAndAgencyFilterEntity): Single<List<MapMarkerEntity>> =
        backend.getClubsMapMarkers(
            disciplineSlug = filter.disciplineSlag,
            filterRequest = when (filter) {
                is ClubAndAgencyFilterEntity -> ClubAndAgencyFilterData(filter)
            },
            limit = filter.limit,
            offset = 0
        )
            .map { users -> users.map { it.entity } }
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }

    /**
     * The server returns the updated user. Cached manager and club rows are cleared so that
     * `getOwnClubID` afterwards yields an empty string.
     */
    override fun leaveSportClub(): Single<UserEntity> =
        backend.leaveSportClub()
            .map { it.entity }
            .doOnSuccess {
                // These three writes run in order on whatever thread emits the success. If one
                // throws, the Single fails with that error, the next `doOnError` logs it, and the
                // earlier writes stay done.
                database.clubManagerDao().deleteAllManagers()
                database.userDao().updateUser(UserDBEntity(it))
                database.clubDao().deleteAllInClubDB()
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }

    /**
     * Completes with no local side effects. The cached club table is not updated here.
     */
    override fun ownClub(sportClub: SportClubEntity, position: String): Completable =
        backend.ownProfessionalClub(
            sportClub.id,
            OwnProfessionalClubRequest().apply {
                // Only the first character is title-cased with the default locale: "coach" becomes
                // "Coach", "Head coach" stays as is, and an empty string stays empty.
                ownerPosition = position.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.getDefault()
                    ) else it.toString()
                }
            }
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }

    /**
     * Each successful fetch is cached in the club table. If the insert throws, the caller gets an
     * error even though the network call succeeded.
     */
    override fun getClubProfile(aliasId: String): Single<SportClubEntity> =
        backend.getClubProfile(aliasId)
            .map { it.entity }
            .doOnSuccess {
                database.clubDao().insertOrUpdate(ClubDBEntity(it))
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }

    /**
     * Reads the first row's ID from the club table that `getClubProfile` fills and
     * `leaveSportClub` empties. It is the only database read here moved to the IO scheduler
     * explicitly.
     */
    override fun getOwnClubID(): Single<String> = Single.fromCallable {
            database.clubDao().getFirstClubID() ?: ""
        }
            .subscribeOn(Schedulers.io())

    /**
     * The caller supplies the idempotency key, which goes to the API beside the request body.
     * Country, city, discipline and the optional league are sent only as ID references.
     */
    override fun createAmateurClubProfile(
        clubName: String,
        alias: String,
        ownerPosition: String,
        countryId: String,
        cityId: String,
        organizationType: OrganizationType,
        isWorkingWithDisabledPeople: Boolean,
        basedOn: AmateurClubBase,
        discipline: JustDisciplineEntity,
        league: LeagueEntity?,
        idempotencyKey: String
    ): Completable =
        backend.createAmateurClub(
            CreateAmateurClubRequest().apply {
                id = ""
                name = clubName
                this.alias = alias
                this.organizationType = organizationType
                this.isWorkingWithDisabledPeople = isWorkingWithDisabledPeople
                this.ownerPosition = ownerPosition
                // `basedOn` is the one field the professional variant below does not send.
                this.basedOn = basedOn
                this.discipline = HasOne(DisciplineData().apply { id = discipline.id })
                country = HasOne(CountryData().apply { id = countryId })
                city = HasOne(
                    CityData().apply {
                        id = cityId
                    }
                )
                // Without a league the relationship stays null instead of holding an empty
                // reference.
                this.league = league?.let {
                    HasOne(LeagueData().apply { id = it.id })
                }
            },
            idempotencyKey = idempotencyKey
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }

    /**
     * Builds the same request as the amateur variant minus `basedOn`, but sends it to a different
     * endpoint.
     */
    override fun createProfessionalClubProfile(
        clubName: String,
        alias: String,
        ownerPosition: String,
        countryId: String,
        cityId: String,
        organizationType: OrganizationType,
        isWorkingWithDisabledPeople: Boolean,
        discipline: JustDisciplineEntity,
        league: LeagueEntity?,
        idempotencyKey: String
    ): Completable =
        backend.createProfessionalClub(
            CreateProfessionalClubRequest().apply {
                id = ""
                name = clubName
                this.alias = alias
                this.organizationType = organizationType
                this.isWorkingWithDisabledPeople = isWorkingWithDisabledPeople
                this.ownerPosition = ownerPosition
                this.discipline = HasOne(DisciplineData().apply { id = discipline.id })
                country = HasOne(CountryData().apply { id = countryId })
                city = HasOne(
                    CityData().apply {
                        id = cityId
                    }
                )
                this.league = league?.let {
                    HasOne(LeagueData().apply { id = it.id })
                }
            },
            idempotencyKey = idempotencyKey
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }

    /**
     * Alias and name are always sent. Each nullable argument that is null leaves its relationship
     * null in the request, and the server's updated club is returned without being cached locally.
     */
    override fun saveClubInfo(
        alias: String,
        name: String,
        description: String?,
        country: CountryEntity?,
        city: CityEntity?,
        league: LeagueEntity?,
        cover: MediaPhotoEntity?,
        logo: MediaPhotoEntity?
    ): Single<SportClubEntity> = backend.updateClubInfo(
        SportClubData().apply {
            this.alias = alias
            this.name = name
            this.desc = description
            this.country = country?.let { HasOne(CountryData().apply { id = it.id }) }
            this.city = city?.let { HasOne(CityData().apply { id = it.id }) }
            this.league = league?.let { HasOne(LeagueData().apply { id = it.id }) }
            this.cover = cover?.let { HasOne(MediaPhotoData().apply { id = cover.id }) }
            this.logo = logo?.let { HasOne(MediaPhotoData().apply { id = logo.id }) }
        }
    )
        .map { it.entity }
        .doOnError {
            Log.e(ERROR_TAG, it.message.toString())
        }

    /**
     * The filter entity is wrapped in its request-data form. Limit and offset are passed by name,
     * so their order here does not matter.
     */
    override fun getSportsmanIncomingRequests(
        filterEntity: CandidatesFilterEntity,
        offset: Int,
        limit: Int
    ): Single<List<SportClubSportsmanRequestEntity>> =
        backend.getSportsmanIncomingRequests(
            filterRequest = CandidatesFiltersData(filterEntity),
            limit = limit,
            offset = offset
        )
            .map { requests -> requests.map { it.entity } }
            .doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Passed positionally as (alias, offset, limit).
     */
    override fun getClubSportsmen(
        alias: String,
        offset: Int,
        limit: Int
    ): Single<List<UserEntity>> =
        backend.getClubSportsmen(alias, offset, limit)
            .map { sportsmen -> sportsmen.map { it.entity } }
            .doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Copies exactly five settings fields into the request. Any other field on the entity is not
     * sent.
     */
    override fun saveClubSettings(sportClubSettingsEntity: SportClubSettingsEntity): Single<SportClubSettingsEntity> =
        backend.saveSportClubSettings(
            UpdateSportClubSettingsData().apply {
                chatMode = sportClubSettingsEntity.chatMode
                entrance = sportClubSettingsEntity.entrance
                ownersAccountAsMailbox = sportClubSettingsEntity.ownersAccountAsMailbox
                isManagersListHidden = sportClubSettingsEntity.isManagersListHidden
                isSportsmenListHidden = sportClubSettingsEntity.isSportsmenListHidden
            }
        )
            .map { it.entity }
            .doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Only the report cause is put into the request body, and the club is addressed by alias.
     */
    override fun reportClub(alias: String, reportCause: ReportCause): Completable =
        backend.reportClub(
            alias,
            ReportSportClubData().apply { type = reportCause }
        )
            .doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Calls the API and logs a failure. No local table is changed.
     */
    override fun acceptSportsmanRequest(requestId: String): Completable =
        backend.acceptSportsmanRequest(requestId).doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Like `acceptSportsmanRequest`, it only calls the API and logs a failure.
     */
    override fun declineSportsmanRequest(requestId: String): Completable =
        backend.declineSportsmanRequest(requestId).doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Returns the created request mapped to a domain entity. It is not stored locally.
     */
    override fun sendSportsmanRequest(clubId: String): Single<SportClubSportsmanRequestEntity> =
        backend.sendSportsmanRequest(clubId)
            .map { it.entity }
            .doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Cancels by request ID through the API, with no local state involved.
     */
    override fun cancelSportsmanRequest(requestId: String): Completable =
        backend.cancelSportsmanRequest(requestId)
            .doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Reuses the club-info endpoint, taking alias and name from the given club and adding only the
     * links. For each network the first matching pair wins, and networks without a pair are sent
     * as null. For example, [(VK,"a"), (VK,"b")] sets `vk` to "a" and `twitch` to null.
     */
    override fun updateClubSocialNetworks(sportClub: SportClubEntity, links: List<Pair<SocialNetwork, String?>>): Single<SportClubEntity> =
        backend.updateClubInfo(
            SportClubData().apply {
                alias = sportClub.alias
                name = sportClub.name
                // The links are serialized through `SportClubLinks.Adapter` into a `JsonBuffer`,
                // so they travel as one raw JSON attribute.
                this.links = JsonBuffer.create(
                    SportClubLinks.Adapter(),
                    SportClubLinks(
                        vk = links.find { it.first == SocialNetwork.VK }?.second,
                        facebook = links.find { it.first == SocialNetwork.Facebook }?.second,
                        twitter = links.find { it.first == SocialNetwork.Twitter }?.second,
                        youtube = links.find { it.first == SocialNetwork.Youtube }?.second,
                        twitch = links.find { it.first == SocialNetwork.Twitch }?.second,
                        instagram = links.find { it.first == SocialNetwork.Instagram }?.second,
                        discord = links.find { it.first == SocialNetwork.Discord }?.second,
                        web = links.find { it.first == SocialNetwork.Web }?.second
                    )
                )
            }
        )
            .map { it.entity }
            .doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Removes by request ID through the API only.
     */
    override fun removeSportsmanRequest(requestId: String): Completable =
        backend.removeSportsmanRequest(requestId).doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Unlike `leaveSportClub`, this one takes an alias, returns nothing and clears no cached rows.
     */
    override fun leaveFromSportClub(alias: String): Completable =
        backend.leaveFromSportClub(alias).doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Passed positionally as (limit, offset), the reverse of this method's own parameters and of
     * `getClubSportsmen`.
     */
    override fun getSportsmanToClubRequests(offset: Int, limit: Int): Single<List<SportClubSportsmanRequestEntity>> =
        backend.getSportsmanToClubRequests(limit, offset)
            .map { requests -> requests.map { it.entity } }
            .doOnError { Log.e(ERROR_TAG, it.message.toString()) }

    /**
     * Writes nothing until subscribed and then runs on the subscriber's thread.
     */
    override fun saveIsProfessionalAndIsDisabilityClub(
        isProfessional: Boolean,
        isDisability: Boolean
    ): Completable =
        Completable.fromCallable {
            // Both flags go through one editor, so they are applied together. `apply()` updates
            // memory at once and writes to disk in the background.
            val editor = prefs.edit()
            editor.putBoolean(KEY_IS_PROFESSIONAL_CLUB, isProfessional)
            editor.putBoolean(KEY_IS_DISABILITY_SUPPORT_CLUB, isDisability)
            editor.apply()
        }

    /**
     * The pair is (professional, disability support). Each reads false if it was never saved.
     */
    override fun getIsProfessionalAndIsDisabilityClub(): Single<Pair<Boolean, Boolean>> =
        Single.fromCallable {
            prefs.getBoolean(KEY_IS_PROFESSIONAL_CLUB, false) to prefs.getBoolean(
                KEY_IS_DISABILITY_SUPPORT_CLUB, false
            )
        }

    /**
     * Renaming either preference key would make flags saved under the old key read as false.
     */
    private companion object {
        private const val ERROR_TAG: String = "CLUB_REPOSITORY"
        private const val KEY_IS_PROFESSIONAL_CLUB: String = "key:is_professional_club"
        private const val KEY_IS_DISABILITY_SUPPORT_CLUB: String = "key:is_disability_support_club"
    }

}
