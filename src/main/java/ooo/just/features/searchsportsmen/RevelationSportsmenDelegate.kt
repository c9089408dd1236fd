/*
 * Holds the current RevelationFilterEntity for one discipline's sportsman search and runs the
 * inherited search and map-marker use cases with it. The updateFilterWith overloads, clearFilter
 * and searchMoreSportsmen each swap in an edited copy of that filter. searchSportsmenWithMarkers
 * sends adjusted copies without storing them. initFilter, built once from the constructor
 * arguments, is the baseline for detecting whether the filter has been changed.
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
import ooo.just.domain.entities.search.RevelationFilterEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

class RevelationSportsmenDelegate(
    override val discipline: JustDisciplineEntity,
    override val disabilitySearch: DisabilitySearch,
    searchSportsmen: SearchSportsmenUseCase,
    getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) : SearchSportsmenDelegate(searchSportsmen, getSportsmenMapMarkers) {

    /**
     * Changes in this class replace this reference with a new copy instead of editing the object,
     * and the filter getter exposes the latest one.
     */
    private var revelationFilter = RevelationFilterEntity(discipline.slug, disabilitySearch)

    /**
     * Same constructor arguments as the starting filter, never reassigned; only
     * checkNowFilterToEqualsInitFilter reads it.
     */
    private val initFilter = RevelationFilterEntity(discipline.slug, disabilitySearch)

    override val filter: RevelationFilterEntity
        get() = revelationFilter

    /**
     * Country and city come from the marker; query, limit, offset and the other fields stay as
     * they were.
     */
    override fun updateFilterWith(marker: MapMarkerEntity) {
        updateFilter(
            revelationFilter.copy(
                country = marker.country,
                city = marker.city
            )
        )
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(
            revelationFilter.copy(
                query = query,
                limit = limit,
                offset = offset
            )
        )
    }

    /**
     * Both updateFilterWith overloads route through this cast, so passing another filter type
     * throws ClassCastException.
     */
    override fun updateFilter(newFilter: SearchSportsmenFilterEntity) {
        revelationFilter = newFilter as RevelationFilterEntity
    }

    override fun clearFilter() {
        // Keeps only the slug and the current disabilitySearch; the latter can differ from the one
        // initFilter holds if updateFilter replaced the filter.
        revelationFilter = RevelationFilterEntity(discipline.slug, revelationFilter.disabilitySearch)
    }

    // Paging values and the query are ignored when comparing with the initial filter
    override fun checkNowFilterToEqualsInitFilter(): Boolean {
        // Any non-empty query makes the result false straight away; with no query, limit and
        // offset are blanked on a throwaway copy and all remaining fields must equal initFilter.
        return if (revelationFilter.query.isNullOrEmpty()) {
            revelationFilter.copy(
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
        // The list search takes the caller's limit and offset; the marker search takes
        // mapMarkerLimit and the stored offset. zipWith pairs the two results once both succeed
        // and errors if either errors. revelationFilter itself is not modified here.
        return searchSportsmen(
            revelationFilter.copy(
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
        // These paging values stay in the stored filter, unlike in searchSportsmenWithMarkers, so
        // the filter getter and later searches see them.
        revelationFilter = revelationFilter.copy(
            limit = limit,
            offset = offset
        )
        // A null country leaves country and city unchanged, even if a city is passed. A country
        // alone keeps the earlier city only while the country stays the same.
        if (country != null) {
            revelationFilter = if (city != null) {
                revelationFilter.copy(country = country, city = city)
            } else {
                // Example: stored country A and city X; passing A with no city keeps X, passing B
                // with no city drops it. takeIf compares against the filter before this
                // assignment.
                revelationFilter.copy(country = country, city = revelationFilter.city.takeIf { revelationFilter.country == country })
            }
        }
        // The search sends the full stored filter, query and isInitialSearch included, not only
        // the paging and location set above.
        return searchSportsmen(revelationFilter)
    }

}
