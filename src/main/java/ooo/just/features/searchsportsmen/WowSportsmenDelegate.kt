/*
 * Keeps the WowFilterEntity used by the sportsmen search and builds list and map-marker requests
 * from it. Updates, resets and paging all replace the private filter with copies. The snapshot
 * taken at construction is the baseline that checkNowFilterToEqualsInitFilter compares against.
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
import ooo.just.domain.entities.search.WowFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

internal class WowSportsmenDelegate (
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase,
) : SearchSportsmenDelegate(
    searchSportsmen = searchSportsmen,
    getSportsmenMapMarkers = getSportsmenMapMarkers,
) {
    private var wowFilter = WowFilterEntity(
        disciplineSlag = discipline.slug,
        disabilitySearch = disabilitySearch,
    )

    /**
     * Assigned before any update, so later reassignments of wowFilter leave this starting value
     * unchanged.
     */
    private val initFilter = wowFilter

    override val filter: WowFilterEntity get() = wowFilter

    override fun updateFilterWith(marker: MapMarkerEntity) {
        updateFilter(newFilter = wowFilter.copy(country = marker.country, city = marker.city))
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(
            newFilter = wowFilter.copy(query = query, limit = limit, offset = offset)
        )
    }

    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        // Every write funnels through here. The cast throws ClassCastException unless the filter
        // is a WowFilterEntity.
        wowFilter = (newFilter as WowFilterEntity)
    }

    override fun clearFilter() {
        // Only the current disability mode is carried over. Location, query and paging go back to
        // the entity's defaults.
        wowFilter = WowFilterEntity(
            disciplineSlag = discipline.slug,
            disabilitySearch = wowFilter.disabilitySearch,
        )
    }

    override fun checkNowFilterToEqualsInitFilter(): Boolean {
        // Paging and query are ignored when comparing with the initial filter
        return if (wowFilter.query.isNullOrEmpty()) {
            wowFilter.copy(limit = null, offset = null, query = null) == initFilter
        } else {
            // Any non-empty query makes the filter count as changed, whatever the other fields
            // hold.
            false
        }
    }

    /**
     * Zips the list request with the marker request, so the Single fails if either one fails. The
     * passed paging stays out of the stored filter. Markers take mapMarkerLimit and the stored
     * offset.
     */
    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ): Single<Pair<List<UserEntity>, List<MapMarkerEntity>>> =
        searchSportsmen.invoke(
            wowFilter.copy(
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
        // Paging is stored here, so later reads of filter see it.
        wowFilter = wowFilter.copy(limit = limit, offset = offset)
        if (country != null) {
            // Without a city the current one is kept only while the country stays the same
            wowFilter = if (city != null) {
                wowFilter.copy(country = country, city = city)
            } else {
                // Example: with country A and city X stored, passing B without a city clears the
                // city, while passing A keeps X.
                wowFilter.copy(country = country, city = wowFilter.city.takeIf { wowFilter.country == country })
            }
        }
        return searchSportsmen.invoke(
            filter = wowFilter
        )
    }
}
