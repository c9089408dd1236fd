/*
 * Contract for sports clubs: sportsman join requests, membership, reports, editing and creating
 * club profiles, settings, and search. Every member returns an Rx Single or Completable. Requests
 * are keyed by a requestId string, while profile and member lookups use an alias.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Single
import kotlin.Pair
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
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchClubAndAgencyFilterEntity

interface ClubsRepository {

    /**
     * Takes a CandidatesFilterEntity plus offset and limit; getSportsmanToClubRequests returns the
     * same entity type without a filter.
     */
    fun getSportsmanIncomingRequests(
        filterEntity: CandidatesFilterEntity,
        offset: Int,
        limit: Int
    ): Single<List<SportClubSportsmanRequestEntity>>

    fun acceptSportsmanRequest(requestId: String): Completable

    fun getSportsmanToClubRequests(offset: Int, limit: Int): Single<List<SportClubSportsmanRequestEntity>>

    /**
     * Returns a request entity, whereas accepting, cancelling, removing and declining only signal
     * completion.
     */
    fun sendSportsmanRequest(clubId: String): Single<SportClubSportsmanRequestEntity>

    fun cancelSportsmanRequest(requestId: String): Completable

    fun removeSportsmanRequest(requestId: String): Completable

    /**
     * There are two leave variants: this one takes an alias and completes, while leaveSportClub
     * takes nothing and returns a UserEntity.
     */
    fun leaveFromSportClub(alias: String): Completable

    fun leaveSportClub(): Single<UserEntity>

    fun reportClub(alias: String, reportCause: ReportCause): Completable

    /**
     * Country, city, league, cover, logo and description are nullable; name and alias are
     * required.
     */
    fun saveClubInfo(
        alias: String,
        name: String,
        description: String?,
        country: CountryEntity?,
        city: CityEntity?,
        league: LeagueEntity?,
        cover: MediaPhotoEntity?,
        logo: MediaPhotoEntity?,
    ): Single<SportClubEntity>

    /**
     * Each pair holds a network and a nullable link string.
     */
    fun updateClubSocialNetworks(sportClub: SportClubEntity, links: List<Pair<SocialNetwork, String?>>): Single<SportClubEntity>

    fun saveIsProfessionalAndIsDisabilityClub(
        isProfessional: Boolean,
        isDisability: Boolean
    ): Completable

    /**
     * Takes countryId and cityId as strings, unlike saveClubInfo, which takes entities; league may
     * be null and an idempotency key is required.
     */
    fun createProfessionalClubProfile(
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
    ): Completable

    /**
     * Has the same parameters as the professional variant plus basedOn, inserted before
     * discipline, so positional calls shift.
     */
    fun createAmateurClubProfile(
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
    ): Completable

    fun ownClub(sportClub: SportClubEntity, position: String): Completable

    /**
     * The pair has no field names; by the method name, the first value is professional and the
     * second is disability.
     */
    fun getIsProfessionalAndIsDisabilityClub(): Single<Pair<Boolean, Boolean>>

    fun declineSportsmanRequest(requestId: String): Completable

    fun getOwnClubID(): Single<String>

    fun getClubProfile(aliasId: String): Single<SportClubEntity>

    fun getClubSportsmen(alias: String, offset: Int, limit: Int): Single<List<UserEntity>>

    fun saveClubSettings(sportClubSettingsEntity: SportClubSettingsEntity): Single<SportClubSettingsEntity>

    /**
     * Shares its filter type with getClubsMapMarkers, so one filter serves both the list and the
     * map.
     */
    fun getClubs(filter: SearchClubAndAgencyFilterEntity): Single<List<SportClubEntity>>

    fun getClubsMapMarkers(filter: SearchClubAndAgencyFilterEntity): Single<List<MapMarkerEntity>>
}
