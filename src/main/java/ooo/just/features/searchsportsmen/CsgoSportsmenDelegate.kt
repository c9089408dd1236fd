package ooo.just.features.searchsportsmen

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.CsgoFilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

/**
 * Search delegate for CS:GO, like its siblings: the filter is mutable state, and each search and
 * load-more starts from its current value.
 */
class CsgoSportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    private var csgoFilter = CsgoFilterEntity(discipline.slug, disabilitySearch)

    private val initFilter = csgoFilter

    override val filter: CsgoFilterEntity
        get() = csgoFilter

    override fun updateFilterWith(marker: MapMarkerEntity) {
        updateFilter(csgoFilter.copy(country = marker.country, city = marker.city))
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(csgoFilter.copy(limit = limit, offset = offset, query = query))
    }

    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        csgoFilter = newFilter as CsgoFilterEntity
    }

    /**
     * Only the disability setting survives a clear.
     */
    override fun clearFilter() {
        csgoFilter = CsgoFilterEntity(discipline.slug, csgoFilter.disabilitySearch)
    }

    /**
     * A text query makes the filter differ; otherwise paging and query are ignored.
     */
    override fun checkNowFilterToEqualsInitFilter(): Boolean =
        csgoFilter.query.isNullOrEmpty() &&
            csgoFilter.copy(limit = null, offset = null, query = null) == initFilter

    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ) = searchSportsmen(csgoFilter.copy(limit = limit, offset = offset, isInitialSearch = isInitialSearch))
        .zipWith(getSportsmenMapMarkers(filter.copy(limit = mapMarkerLimit, isInitialSearch = isInitialSearch)))

    override fun searchMoreSportsmen(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<UserEntity>> {
        csgoFilter = csgoFilter.copy(limit = limit, offset = offset)
        // Without a new city the current one is kept only while the country stays the same
        country?.let { csgoFilter = csgoFilter.copy(country = it, city = city ?: csgoFilter.city.takeIf { csgoFilter.country == country }) }
        return searchSportsmen(csgoFilter)
    }
}
