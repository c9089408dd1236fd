/*
 * Tracks the RugbyFilterEntity for one discipline's sportsman search and feeds it to the search
 * and map-marker use cases held by the base class. clearFilter, the updateFilterWith overloads and
 * searchMoreSportsmen replace the stored filter with edited copies. searchSportsmenWithMarkers
 * only passes adjusted copies. initFilter is an unchanging baseline from the constructor
 * arguments, used to decide whether the filter still matches its starting state.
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
import ooo.just.domain.entities.search.RugbyFilterEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

class RugbySportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    /**
     * Reassigned with a new copy on every change made in this class; the filter getter returns the
     * most recent one.
     */
    private var rugbyFilter = RugbyFilterEntity(discipline.slug, disabilitySearch)

    /**
     * Built like the starting filter and never reassigned, giving checkNowFilterToEqualsInitFilter
     * a fixed reference.
     */
    private val initFilter = RugbyFilterEntity(discipline.slug, disabilitySearch)

    override val filter: RugbyFilterEntity
        get() = rugbyFilter

    /**
     * Replaces country and city with the marker's values and keeps query, paging and the remaining
     * fields.
     */
    override fun updateFilterWith(marker: MapMarkerEntity) {
        updateFilter(
            rugbyFilter.copy(
                country = marker.country,
                city = marker.city
            )
        )
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(
            rugbyFilter.copy(
                query = query,
                limit = limit,
                offset = offset
            )
        )
    }

    /**
     * Both updateFilterWith overloads call this; a filter that is not a RugbyFilterEntity fails
     * the cast with ClassCastException.
     */
    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        rugbyFilter = newFilter as RugbyFilterEntity
    }

    override fun clearFilter() {
        // Only the slug and the current disabilitySearch survive; if updateFilter changed
        // disabilitySearch, it no longer matches the one initFilter holds.
        rugbyFilter = RugbyFilterEntity(discipline.slug, rugbyFilter.disabilitySearch)
    }

    // Paging values and the query are ignored when comparing with the initial filter
    override fun checkNowFilterToEqualsInitFilter(): Boolean {
        // A non-empty query returns false immediately; otherwise limit and offset are cleared on a
        // temporary copy and every other field must equal initFilter.
        return if (rugbyFilter.query.isNullOrEmpty()) {
            rugbyFilter.copy(
                limit = null,
                offset = null,
                query = null
            ) == initFilter
        } else {
            false
        }
    }

    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ): Single<Pair<List<UserEntity>, List<MapMarkerEntity>>> {
        // The list search uses the caller's paging; the marker search uses mapMarkerLimit and the
        // stored offset. zipWith yields one pair after both succeed and fails if either fails. The
        // stored filter stays unchanged.
        return searchSportsmen(
            rugbyFilter.copy(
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
    }

    override fun searchMoreSportsmen(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<UserEntity>> {
        // The new limit and offset are kept in rugbyFilter, unlike in searchSportsmenWithMarkers,
        // so later searches and the filter getter use them.
        rugbyFilter = rugbyFilter.copy(
            limit = limit,
            offset = offset
        )
        // A null country leaves country and city unchanged, even if a city is passed. A country
        // alone keeps the earlier city only while the country stays the same.
        if (country != null) {
            rugbyFilter = if (city != null) {
                rugbyFilter.copy(country = country, city = city)
            } else {
                // Example: stored country A and city X; A with a null city keeps X, B with a null
                // city clears it. takeIf sees the filter before this assignment.
                rugbyFilter.copy(country = country, city = rugbyFilter.city.takeIf { rugbyFilter.country == country })
            }
        }
        // Runs the search on the whole stored filter, including any query and isInitialSearch it
        // holds.
        return searchSportsmen(rugbyFilter)
    }

}
