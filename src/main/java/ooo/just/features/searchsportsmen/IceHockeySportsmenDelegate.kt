package ooo.just.features.searchsportsmen

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.IceHockeyFilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

/**
 * Search delegate for ice hockey, like its siblings: the filter is mutable state, and each search and
 * load-more starts from its current value.
 */
class IceHockeySportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    private var iceHockeyFilter = IceHockeyFilterEntity(discipline.slug, disabilitySearch)

    private val initFilter = iceHockeyFilter

    override val filter: IceHockeyFilterEntity
        get() = iceHockeyFilter

    override fun updateFilterWith(marker: MapMarkerEntity) {
        updateFilter(iceHockeyFilter.copy(country = marker.country, city = marker.city))
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(iceHockeyFilter.copy(limit = limit, offset = offset, query = query))
    }

    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        iceHockeyFilter = newFilter as IceHockeyFilterEntity
    }

    /**
     * Only the disability setting survives a clear.
     */
    override fun clearFilter() {
        iceHockeyFilter = IceHockeyFilterEntity(discipline.slug, iceHockeyFilter.disabilitySearch)
    }

    /**
     * A text query makes the filter differ; otherwise paging and query are ignored.
     */
    override fun checkNowFilterToEqualsInitFilter(): Boolean =
        iceHockeyFilter.query.isNullOrEmpty() &&
            iceHockeyFilter.copy(limit = null, offset = null, query = null) == initFilter

    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ) = searchSportsmen(iceHockeyFilter.copy(limit = limit, offset = offset, isInitialSearch = isInitialSearch))
        .zipWith(getSportsmenMapMarkers(filter.copy(limit = mapMarkerLimit, isInitialSearch = isInitialSearch)))

    override fun searchMoreSportsmen(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<UserEntity>> {
        iceHockeyFilter = iceHockeyFilter.copy(limit = limit, offset = offset)
        // Without a new city the current one is kept only while the country stays the same
        country?.let { iceHockeyFilter = iceHockeyFilter.copy(country = it, city = city ?: iceHockeyFilter.city.takeIf { iceHockeyFilter.country == country }) }
        return searchSportsmen(iceHockeyFilter)
    }
}
