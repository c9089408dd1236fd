/*
 * Keeps a mutable club-and-agency search filter for one discipline and uses it to build requests
 * to the club search and map marker use cases. The filter starts from the constructor's discipline
 * slug, league, professional, organization type and disability values. A second filter built from
 * the same values is never changed and is the baseline for checkNowFilterToEqualsInitFilter.
 * Marker, text and paging updates replace the stored filter through updateFilter, and clearFilter
 * rebuilds it. searchMoreClubs writes its paging and location into the stored filter before
 * querying, while searchClubsWithMarkers queries with copies and leaves it unchanged.
 */
package ooo.just.features.searchclubandagency

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.search.ClubAndAgencyFilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchClubAndAgencyFilterEntity
import ooo.just.domain.usecases.search.GetClubAndAgencyMapMarkersUseCase
import ooo.just.domain.usecases.search.GetClubsAndAgencyUseCase

/**
 * <p>
 * Представленный класс(делегат) содержит всю логику поиска клубов и агенств.
 * <p>
 */
class ClubAndAgencyDelegate(
    override val discipline: JustDisciplineEntity,
    override val organizationType: OrganizationType?,
    override val isDisability: Boolean?,
    override val isProfessional: Boolean?,
    override val league: LeagueEntity?,
    searchClubAndAgency: GetClubsAndAgencyUseCase,
    getClubAndAgencyMapMarkersUseCase: GetClubAndAgencyMapMarkersUseCase
) : SearchClubAndAgencyDelegate(searchClubAndAgency, getClubAndAgencyMapMarkersUseCase) {

    /**
     * Current filter. Every update in this class assigns a new copy here instead of changing
     * fields in place.
     */
    private var clubAndAgencyFilter = ClubAndAgencyFilterEntity(
        disciplineSlag = discipline.slug,
        league = league,
        isProfessional = isProfessional,
        organizationType = organizationType,
        isDisability = isDisability
    )

    /**
     * Never reassigned, so it stays equal to the filter as first built and serves as the
     * comparison baseline.
     */
    private val initFilter = ClubAndAgencyFilterEntity(
        disciplineSlag = discipline.slug,
        league = league,
        isProfessional = isProfessional,
        organizationType = organizationType,
        isDisability = isDisability
    )

    override val filter: ClubAndAgencyFilterEntity
        get() = clubAndAgencyFilter

    /**
     * Replaces only city and country with the marker's values and keeps the text query, paging and
     * other criteria.
     */
    override fun updateFilterWith(marker: MapMarkerEntity) {
        updateFilter(
            newFilter = clubAndAgencyFilter.copy(
                city = marker.city,
                country = marker.country
            )
        )
    }

    /**
     * The offset and the limit go into the filter's paging.
     */
    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        // Goes through updateFilter like the other updates, so all fields not named here keep
        // their current values.
        updateFilter(
            newFilter = clubAndAgencyFilter.copy(
                textQuery = query,
                offset = offset,
                limit = limit,
            )
        )
    }

    override fun updateFilter(newFilter: SearchClubAndAgencyFilterEntity) {
        // The argument must be a ClubAndAgencyFilterEntity; any other subtype of
        // SearchClubAndAgencyFilterEntity throws ClassCastException at this cast.
        clubAndAgencyFilter = newFilter as ClubAndAgencyFilterEntity
    }

    override fun clearFilter() {
        // Rebuilds from the constructor values, so text query, location and paging return to the
        // entity's defaults. isDisability is read from the current filter, so a changed disability
        // choice survives clearing, and the result then no longer equals initFilter.
        clubAndAgencyFilter = ClubAndAgencyFilterEntity(
            disciplineSlag = discipline.slug,
            isProfessional = isProfessional,
            organizationType = organizationType,
            league = league,
            isDisability = filter.isDisability
        )
    }

    override fun checkNowFilterToEqualsInitFilter(): Boolean {
        // A non-empty query always counts as a changed filter. An empty or null query passes on,
        // and the next line nulls text and paging, so only the criteria, including
        // isInitialSearch, are compared with initFilter.
        if(!clubAndAgencyFilter.textQuery.isNullOrEmpty()) return false
        return clubAndAgencyFilter.copy(offset = null, limit = null, textQuery = null) == initFilter
    }

    @Suppress("SpellCheckingInspection")
    override fun searchClubsWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ): Single<Pair<List<SportClubEntity>, List<MapMarkerEntity>>> {
        // Neither copy is stored back, so clubAndAgencyFilter keeps its previous paging. The
        // marker request keeps the current offset but caps the limit at mapMarkerLimit. zipWith emits
        // only when both requests succeed, and an error in either fails the pair.
        return searchClubAndAgency(
            clubAndAgencyFilter.copy(
                offset = offset,
                limit = limit,
                isInitialSearch = isInitialSearch
            )
        )
        .zipWith(
            getClubAndAgencyMapMarkersUseCase(
                filter.copy(
                    limit = mapMarkerLimit,
                    isInitialSearch = isInitialSearch
                )
            )
        )
    }

    override fun searchMoreClubs(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<SportClubEntity>> {

        // Unlike searchClubsWithMarkers, this stores the paging back, so later reads of filter and
        // later updates see it.
        clubAndAgencyFilter = clubAndAgencyFilter.copy(
            offset = offset,
            limit = limit
        )

        // A null country leaves the location untouched. With a city, both city and country are
        // set. Without a city, the old city stays only when the country is unchanged. Example:
        // stored country A and city X; country A with no city keeps X, and country B with no city
        // clears the city.
        if (country != null) clubAndAgencyFilter = if (city != null) {
            clubAndAgencyFilter.copy(city = city, country = country)
        } else {
            clubAndAgencyFilter.copy(country = country, city = clubAndAgencyFilter.city.takeIf { clubAndAgencyFilter.country == country })
        }

        // Queries with the stored filter, so the paging and location written above stay in effect
        // for later calls.
        return searchClubAndAgency(clubAndAgencyFilter)
    }
}
