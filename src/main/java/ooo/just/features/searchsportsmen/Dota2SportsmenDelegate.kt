package ooo.just.features.searchsportsmen

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.Dota2FilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

/**
 * Search delegate for Dota 2, like its siblings: the filter is mutable state, and each search and
 * load-more starts from its current value.
 */
class Dota2SportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    private var dota2Filter = Dota2FilterEntity(discipline.slug, disabilitySearch)

    private val initFilter = dota2Filter

    override val filter: Dota2FilterEntity
        get() = dota2Filter

    override fun updateFilterWith(marker: MapMarkerEntity) {
        updateFilter(dota2Filter.copy(country = marker.country, city = marker.city))
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(dota2Filter.copy(limit = limit, offset = offset, query = query))
    }

    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        dota2Filter = newFilter as Dota2FilterEntity
    }

    /**
     * Only the disability setting survives a clear.
     */
    override fun clearFilter() {
        dota2Filter = Dota2FilterEntity(discipline.slug, dota2Filter.disabilitySearch)
    }

    /**
     * A text query makes the filter differ; otherwise paging and query are ignored.
     */
    override fun checkNowFilterToEqualsInitFilter(): Boolean =
        dota2Filter.query.isNullOrEmpty() &&
            dota2Filter.copy(limit = null, offset = null, query = null) == initFilter

    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ) = searchSportsmen(dota2Filter.copy(limit = limit, offset = offset, isInitialSearch = isInitialSearch))
        .zipWith(getSportsmenMapMarkers(filter.copy(limit = mapMarkerLimit, isInitialSearch = isInitialSearch)))

    override fun searchMoreSportsmen(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<UserEntity>> {
        dota2Filter = dota2Filter.copy(limit = limit, offset = offset)
        // Without a new city the current one is kept only while the country stays the same
        country?.let { dota2Filter = dota2Filter.copy(country = it, city = city ?: dota2Filter.city.takeIf { dota2Filter.country == country }) }
        return searchSportsmen(dota2Filter)
    }
}
