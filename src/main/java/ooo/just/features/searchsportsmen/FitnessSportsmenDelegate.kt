/*
 * Keeps the fitness search filter as mutable state and builds sportsmen and map-marker requests
 * from it through the base class's use cases. Each change swaps in a copy. The paged search with
 * markers leaves the state untouched, while searchMoreSportsmen saves paging and location before
 * searching.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.FitnessFilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

class FitnessSportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    private var fitnessFilter = FitnessFilterEntity(discipline.slug, disabilitySearch)

    /**
     * Built the same way as fitnessFilter's starting value, so the two are equal until something
     * changes the filter.
     */
    private val initFilter: FitnessFilterEntity = FitnessFilterEntity(discipline.slug, disabilitySearch)

    override val filter: FitnessFilterEntity
        get() = fitnessFilter

    /**
     * Replaces the query-free location only; the stored query and paging stay as they were.
     */
    override fun updateFilterWith (marker: MapMarkerEntity) {
        updateFilter(
            fitnessFilter.copy(
                country = marker.country,
                city = marker.city
            )
        )
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(
            fitnessFilter.copy(
                limit = limit,
                offset = offset,
                query = query
            )
        )
    }

    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        // Marker and query updates both end here, and a non-fitness filter throws
        // ClassCastException.
        fitnessFilter = newFilter as FitnessFilterEntity
    }

    override fun clearFilter() {
        // Clears query, location and paging, but carries over the current disabilitySearch.
        fitnessFilter = FitnessFilterEntity(discipline.slug, fitnessFilter.disabilitySearch)
    }

    /**
     * An empty query falls through to the comparison, where nulling it makes it count as no query.
     */
    override fun checkNowFilterToEqualsInitFilter(): Boolean  {
        // Если поиск по слову.
        if (fitnessFilter.query?.isNotEmpty() == true) {
            return false
        }

        // Если обнулить пагинацию и запрос, то получим исходный
        return fitnessFilter.copy(limit = null, offset = null, query = null) == initFilter
    }

    /**
     * Only the sportsmen request gets the given offset. The markers reuse the stored offset with
     * mapMarkerLimit. If either request fails, the zipped Single fails.
     */
    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ) = searchSportsmen(
                fitnessFilter.copy(
                        limit = limit,
                        offset = offset,
                        isInitialSearch = isInitialSearch
                )
            )
            .zipWith(
                getSportsmenMapMarkers(
                    filter.copy(limit = mapMarkerLimit, isInitialSearch = isInitialSearch)
                )
            )

    override fun searchMoreSportsmen(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<UserEntity>> {
        // Saved before the country check, so paging persists even when no country is passed.
        fitnessFilter = fitnessFilter.copy(
                limit = limit,
                offset = offset
            )

        // takeIf compares against the country still stored, so a city survives only when the
        // country is unchanged.
        country?.let {
            // Без нового города остаётся текущий
            fitnessFilter = fitnessFilter.copy(
                country = it,
                city = city ?: fitnessFilter.city.takeIf { fitnessFilter.country == country }
            )
        }

        // Runs with the whole stored filter, so an earlier query still narrows the results.
        return searchSportsmen(fitnessFilter)
    }

}
