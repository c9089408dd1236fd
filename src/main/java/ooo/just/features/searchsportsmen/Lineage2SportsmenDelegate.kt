/*
 * Keeps the mutable Lineage2FilterEntity behind sportsman search for one discipline and runs the
 * base class's search and map-marker use cases against it. The update methods, clearFilter and
 * searchMoreSportsmen store edited copies in place of the current filter.
 * searchSportsmenWithMarkers only sends adjusted copies. initFilter is a fixed baseline from the
 * constructor arguments, used to tell whether anything was changed.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.Lineage2FilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

class Lineage2SportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    /**
     * Each change in this class assigns a new copy rather than editing this object, so the filter
     * getter returns whatever was last assigned.
     */
    private var lineage2Filter = Lineage2FilterEntity(discipline.slug, disabilitySearch)

    /**
     * Built from the same arguments as the starting filter and never reassigned, so it stays the
     * reference for checkNowFilterToEqualsInitFilter.
     */
    private val initFilter = Lineage2FilterEntity(discipline.slug, disabilitySearch)

    override val filter: Lineage2FilterEntity
        get() = lineage2Filter

    /**
     * Takes country and city from the marker; the query, paging and other fields of the current
     * filter carry over.
     */
    override fun updateFilterWith(marker: MapMarkerEntity) {
        updateFilter(
            lineage2Filter.copy(
                country = marker.country,
                city = marker.city
            )
        )
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(
            lineage2Filter.copy(
                limit = limit,
                offset = offset,
                query = query
            )
        )
    }

    /**
     * Both updateFilterWith overloads end here; a filter of any other type fails the cast with
     * ClassCastException.
     */
    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        lineage2Filter = newFilter as Lineage2FilterEntity
    }

    override fun clearFilter() {
        // Resets every field but the slug and the current disabilitySearch, which may differ from
        // the constructor value initFilter was built with if updateFilter replaced it.
        lineage2Filter = Lineage2FilterEntity(discipline.slug, lineage2Filter.disabilitySearch)
    }

    // Paging values and the query are ignored when comparing with the initial filter
    override fun checkNowFilterToEqualsInitFilter(): Boolean {
        // A non-empty query counts as a change at once; otherwise paging is blanked on a temporary
        // copy, and every other field must match initFilter.
        return if (lineage2Filter.query.isNullOrEmpty()) {
            lineage2Filter.copy(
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
        // The list search uses the caller's paging, while the marker search uses mapMarkerLimit
        // and keeps the stored offset. zipWith emits one pair after both Singles succeed and fails
        // if either fails. The stored filter is left unchanged.
        return searchSportsmen(
            lineage2Filter.copy(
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
        // Unlike searchSportsmenWithMarkers, this keeps the new limit and offset in the stored
        // filter, so later calls and the filter getter see them.
        lineage2Filter = lineage2Filter.copy(
            limit = limit,
            offset = offset
        )
        // A null country leaves country and city unchanged, even if a city is passed. A country
        // alone keeps the earlier city only while the country stays the same.
        if (country != null) {
            lineage2Filter = if (city != null) {
                lineage2Filter.copy(country = country, city = city)
            } else {
                // Example: stored country A with city X; passing A and null keeps X, passing B and
                // null clears the city. The takeIf reads the filter as it was before this
                // assignment.
                lineage2Filter.copy(country = country, city = lineage2Filter.city.takeIf { lineage2Filter.country == country })
            }
        }
        // Searches with the whole stored filter, including any query and isInitialSearch value it
        // already holds.
        return searchSportsmen(lineage2Filter)
    }
}
