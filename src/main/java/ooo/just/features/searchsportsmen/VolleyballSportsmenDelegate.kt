/*
 * Keeps the volleyball search filter for the sportsmen search and turns it into list and
 * map-marker requests. The filter is one private variable that each change replaces with a new
 * copy. Both updateFilterWith overloads write it through updateFilter, clearFilter resets it, and
 * the search methods read it. searchMoreSportsmen also stores its paging and location. A snapshot
 * taken at construction lets checkNowFilterToEqualsInitFilter tell whether the filter still
 * matches its starting state.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.entities.search.VolleyballFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

internal class VolleyballSportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase,
) : SearchSportsmenDelegate(
    searchSportsmen = searchSportsmen,
    getSportsmenMapMarkers = getSportsmenMapMarkers,
) {

    /**
     * Starts from the discipline's slug and the given disability mode. Every change in this class
     * assigns a new copy instead of editing this one.
     */
    private var volleyballFilter = VolleyballFilterEntity(
        disciplineSlag = discipline.slug,
        disabilitySearch = disabilitySearch,
    )

    /**
     * Captured once, before any update, so it still holds the starting filter after
     * volleyballFilter is reassigned.
     */
    private val initFilter = volleyballFilter

    override val filter: VolleyballFilterEntity get() = volleyballFilter

    override fun updateFilterWith(marker: MapMarkerEntity) {
        // Overwrites both country and city with the marker's values and leaves query and paging as
        // they were.
        updateFilter(newFilter = volleyballFilter.copy(country = marker.country, city = marker.city))
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(
            newFilter = volleyballFilter.copy(limit = limit, offset = offset, query = query)
        )
    }

    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        // The cast throws ClassCastException for any other filter type, so callers must pass a
        // VolleyballFilterEntity.
        volleyballFilter = (newFilter as VolleyballFilterEntity)
    }

    override fun clearFilter() {
        // The disability mode comes from the current filter, not the constructor value. Every
        // other field returns to the entity's defaults.
        volleyballFilter = VolleyballFilterEntity(
            disciplineSlag = discipline.slug,
            disabilitySearch = volleyballFilter.disabilitySearch,
        )
    }

    override fun checkNowFilterToEqualsInitFilter(): Boolean {
        // Paging and query are ignored when comparing with the initial filter
        return if (volleyballFilter.query.isNullOrEmpty()) {
            volleyballFilter.copy(limit = null, offset = null, query = null) == initFilter
        } else {
            // A non-empty query counts as a change even if every other field matches the snapshot.
            false
        }
    }

    /**
     * The list page and the map markers are requested together and zipped, so the result fails if
     * either request fails. Neither request stores the passed paging in the filter. Markers use
     * mapMarkerLimit instead of the page limit.
     */
    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ): Single<Pair<List<UserEntity>, List<MapMarkerEntity>>> =
        searchSportsmen.invoke(
            volleyballFilter.copy(
                limit = limit,
                offset = offset,
                isInitialSearch = isInitialSearch
            )
        ).zipWith(
            getSportsmenMapMarkers(
                filter.copy(
                    limit = mapMarkerLimit,
                    isInitialSearch = isInitialSearch
                )
            )
        )

    override fun searchMoreSportsmen(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<UserEntity>> {
        // Unlike searchSportsmenWithMarkers, this keeps the passed paging in the stored filter.
        volleyballFilter = volleyballFilter.copy(limit = limit, offset = offset)
        if (country != null) {
            // Without a city the current one is kept only while the country stays the same
            volleyballFilter = if (city != null) {
                volleyballFilter.copy(country = country, city = city)
            } else {
                // Example: with country A and city X stored, a call with A and no city keeps X,
                // while a call with B and no city sets the city to null.
                volleyballFilter.copy(country = country, city = volleyballFilter.city.takeIf { volleyballFilter.country == country })
            }
        }
        return searchSportsmen.invoke(
            filter = volleyballFilter
        )
    }
}
