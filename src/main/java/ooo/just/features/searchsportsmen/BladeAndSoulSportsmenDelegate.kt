/*
 * Holds one mutable Blade and Soul filter and turns it into sportsmen and map-marker requests
 * through the use cases given to the base class. Updates replace the stored filter with changed
 * copies. searchSportsmenWithMarkers only reads it, while searchMoreSportsmen writes paging and
 * location back, so later calls start from that state.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.BladeAndSoulFilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

class BladeAndSoulSportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    /**
     * Current filter that every search reads; it starts from the discipline slug and the
     * constructor's disabilitySearch.
     */
    private var bladeAndSoulFilter = BladeAndSoulFilterEntity(discipline.slug, disabilitySearch)

    /**
     * Baseline for checkNowFilterToEqualsInitFilter; it is never reassigned.
     */
    private val initFilter: BladeAndSoulFilterEntity =
        BladeAndSoulFilterEntity(
            disciplineSlag = discipline.slug,
            disabilitySearch = disabilitySearch
        )

    override val filter: BladeAndSoulFilterEntity
        get() = bladeAndSoulFilter

    /**
     * Both fields come from the marker, so a marker with a null city also clears the stored city.
     */
    override fun updateFilterWith (marker: MapMarkerEntity) {
        updateFilter(
            bladeAndSoulFilter.copy(
                country = marker.country,
                city = marker.city
            )
        )
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(
            bladeAndSoulFilter.copy(
                limit = limit,
                offset = offset,
                query = query
            )
        )
    }

    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        // A filter of any other subclass fails this cast with ClassCastException instead of being
        // stored.
        bladeAndSoulFilter = newFilter as BladeAndSoulFilterEntity
    }

    /**
     * Takes disabilitySearch from the current filter, not the constructor, and lets query,
     * location and paging fall back to the entity defaults.
     */
    override fun clearFilter() {
        bladeAndSoulFilter = BladeAndSoulFilterEntity(
            disciplineSlag = discipline.slug,
            disabilitySearch = bladeAndSoulFilter.disabilitySearch
        )
    }

    /**
     * Apart from limit, offset and query, every field must match initFilter; e.g. an empty query
     * with offset 40 can still give true, but a country other than the default gives false.
     */
    override fun checkNowFilterToEqualsInitFilter(): Boolean  {
        // Если поиск по слову.
        if (bladeAndSoulFilter.query?.isNotEmpty() == true) {
            return false
        }

        // Если обнулить пагинацию и запрос, то получим исходный
        return bladeAndSoulFilter.copy(limit = null, offset = null, query = null) == initFilter
    }

    /**
     * The sportsmen copy with this paging is never stored. The marker request keeps the stored
     * offset and uses mapMarkerLimit, and zipWith emits both results only when both succeed.
     */
    override fun searchSportsmenWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ) = searchSportsmen(
                bladeAndSoulFilter.copy(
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
        bladeAndSoulFilter = bladeAndSoulFilter.copy(
                limit = limit,
                offset = offset
            )

        // Stored country A with city X: a call with (A, null) keeps X, and a call with (B, null)
        // sets the city to null.
        country?.let {
            // Без нового города остаётся текущий
            bladeAndSoulFilter = bladeAndSoulFilter.copy(
                country = it,
                city = city ?: bladeAndSoulFilter.city.takeIf { bladeAndSoulFilter.country == country }
            )
        }

        return searchSportsmen(bladeAndSoulFilter)
    }

}
