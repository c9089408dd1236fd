/*
 * Keeps the current Overwatch search filter as mutable state and turns marker taps, text searches,
 * first searches and load-more calls into calls of the two use cases inherited from
 * SearchSportsmenDelegate. Every change replaces the whole filter with a copy, so anything reading
 * filter sees the newest value. searchSportsmenWithMarkers pairs one page of sportsmen with the
 * map markers for the same filter without storing anything. searchMoreSportsmen first writes the
 * new page and place into the filter, so later searches continue from them.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.OverwatchFilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

/**
 * Search delegate for Overwatch, like its siblings: the filter is mutable state, and each search and
 * load-more starts from its current value.
 */
class OverwatchSportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    /**
     * Starts from only the discipline slug and the disability setting; every other field keeps the
     * entity's defaults.
     */
    private var overwatchFilter = OverwatchFilterEntity(discipline.slug, disabilitySearch)

    /**
     * Captured once at construction and never reassigned, so checkNowFilterToEqualsInitFilter
     * always compares against the starting filter, even after clearFilter.
     */
    private val initFilter = overwatchFilter

    override val filter: OverwatchFilterEntity
        get() = overwatchFilter

    override fun updateFilterWith(marker: MapMarkerEntity) {
        // Country and city both come from the tapped marker; query, limit and offset stay as they
        // were.
        updateFilter(overwatchFilter.copy(country = marker.country, city = marker.city))
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(overwatchFilter.copy(limit = limit, offset = offset, query = query))
    }

    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        // The cast throws ClassCastException for any other subtype of SearchSportsmenFilterEntity.
        overwatchFilter = newFilter as OverwatchFilterEntity
    }

    /**
     * Only the disability setting survives a clear.
     */
    override fun clearFilter() {
        overwatchFilter = OverwatchFilterEntity(discipline.slug, overwatchFilter.disabilitySearch)
    }

    /**
     * A text query makes the filter differ; otherwise paging and query are ignored.
     */
    override fun checkNowFilterToEqualsInitFilter(): Boolean =
        overwatchFilter.query.isNullOrEmpty() &&
            overwatchFilter.copy(limit = null, offset = null, query = null) == initFilter

    /**
     * The page request uses the given limit and offset, and the marker request uses mapMarkerLimit
     * with the stored offset. zipWith emits one pair only after both Singles succeed, and it fails
     * if either one fails.
     */
    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ) = searchSportsmen(overwatchFilter.copy(limit = limit, offset = offset, isInitialSearch = isInitialSearch))
        .zipWith(getSportsmenMapMarkers(filter.copy(limit = mapMarkerLimit, isInitialSearch = isInitialSearch)))

    override fun searchMoreSportsmen(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<UserEntity>> {
        // Paging is stored in the filter, so the next call reads these limit and offset values
        // back.
        overwatchFilter = overwatchFilter.copy(limit = limit, offset = offset)
        // Without a new city the current one is kept only while the country stays the same
        country?.let { overwatchFilter = overwatchFilter.copy(country = it, city = city ?: overwatchFilter.city.takeIf { overwatchFilter.country == country }) }
        return searchSportsmen(overwatchFilter)
    }
}
