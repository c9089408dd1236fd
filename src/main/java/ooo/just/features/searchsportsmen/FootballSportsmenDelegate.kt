/*
 * Stores a football search filter and maps it onto sportsmen and map-marker requests from the base
 * class's use cases. Every update replaces the stored value with a modified copy.
 * searchSportsmenWithMarkers reads that value without keeping its paging, while
 * searchMoreSportsmen writes limit, offset and location back before it searches.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.FootballFilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

class FootballSportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    /**
     * Single source of state for filter and for all searches here.
     */
    private var footballFilter = FootballFilterEntity(discipline.slug, disabilitySearch)

    /**
     * Stays fixed so the current filter can be compared against the starting one.
     */
    private val initFilter: FootballFilterEntity =
        FootballFilterEntity(
            disciplineSlag = discipline.slug,
            disabilitySearch = disabilitySearch
        )

    override val filter: FootballFilterEntity
        get() = footballFilter

    /**
     * Sets country and city together, so a marker without a city drops any city chosen earlier.
     */
    override fun updateFilterWith (marker: MapMarkerEntity) {
        updateFilter(
            footballFilter.copy(
                country = marker.country,
                city = marker.city
            )
        )
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(
            footballFilter.copy(
                limit = limit,
                offset = offset,
                query = query
            )
        )
    }

    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        // Every filter update goes through this assignment, and it throws ClassCastException for
        // filters of other disciplines.
        footballFilter = newFilter as FootballFilterEntity
    }

    override fun clearFilter() {
        // Resets everything except the slug and the disabilitySearch already stored.
        footballFilter = FootballFilterEntity(
            disciplineSlag = discipline.slug,
            disabilitySearch = footballFilter.disabilitySearch
        )
    }

    /**
     * Returns true only if location and the remaining fields still match initFilter after paging
     * and query are ignored; e.g. limit 20 with offset 60 and nothing else set counts as initial.
     */
    override fun checkNowFilterToEqualsInitFilter(): Boolean  {
        // Если поиск по слову.
        if (footballFilter.query?.isNotEmpty() == true) {
            return false
        }

        // Если обнулить пагинацию и запрос, то получим исходный
        return footballFilter.copy(
            limit = null,
            offset = null,
            query = null
        ) == initFilter
    }

    /**
     * The given paging reaches only the sportsmen request and is not stored. The markers take the
     * stored offset with mapMarkerLimit, and both results arrive as one pair.
     */
    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ) = searchSportsmen(
                footballFilter.copy(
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
        // Stored first, so the next page is remembered even if country is null.
        footballFilter = footballFilter.copy(
                limit = limit,
                offset = offset
            )

        // Passing the stored country with a null city keeps the current city, and a different
        // country with a null city clears it.
        country?.let {
            // Без нового города остаётся текущий
            footballFilter = footballFilter.copy(
                country = it,
                city = city ?: footballFilter.city.takeIf { footballFilter.country == country }
            )
        }

        // Runs with the updated stored filter, including any earlier query.
        return searchSportsmen(footballFilter)
    }

}
