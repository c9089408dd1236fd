package ooo.just.features.searchsportsmen

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.SoccerFilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

/**
 * Search delegate for soccer, like its siblings: the filter is mutable state, and each search and
 * load-more starts from its current value.
 */
class SoccerSportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    private var soccerFilter = SoccerFilterEntity(discipline.slug, disabilitySearch)

    private val initFilter = soccerFilter

    override val filter: SoccerFilterEntity
        get() = soccerFilter

    override fun updateFilterWith(marker: MapMarkerEntity) {
        updateFilter(soccerFilter.copy(country = marker.country, city = marker.city))
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(soccerFilter.copy(limit = limit, offset = offset, query = query))
    }

    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        soccerFilter = newFilter as SoccerFilterEntity
    }

    /**
     * Only the disability setting survives a clear.
     */
    override fun clearFilter() {
        soccerFilter = SoccerFilterEntity(discipline.slug, soccerFilter.disabilitySearch)
    }

    /**
     * A text query makes the filter differ; otherwise paging and query are ignored.
     */
    override fun checkNowFilterToEqualsInitFilter(): Boolean =
        soccerFilter.query.isNullOrEmpty() &&
            soccerFilter.copy(limit = null, offset = null, query = null) == initFilter

    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ) = searchSportsmen(soccerFilter.copy(limit = limit, offset = offset, isInitialSearch = isInitialSearch))
        .zipWith(getSportsmenMapMarkers(filter.copy(limit = mapMarkerLimit, isInitialSearch = isInitialSearch)))

    override fun searchMoreSportsmen(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<UserEntity>> {
        soccerFilter = soccerFilter.copy(limit = limit, offset = offset)
        // Without a new city the current one is kept only while the country stays the same
        country?.let { soccerFilter = soccerFilter.copy(country = it, city = city ?: soccerFilter.city.takeIf { soccerFilter.country == country }) }
        return searchSportsmen(soccerFilter)
    }
}
