/*
 * Declares the contract for searching clubs and agencies against a mutable filter, backed by two
 * search use cases that subclasses share. A caller sets or replaces the filter through the update
 * methods, then runs a search that returns clubs alone or clubs with map markers. The read-only
 * properties expose the filter and the fixed search parameters a subclass was built with.
 */
package ooo.just.features.searchclubandagency

import io.reactivex.Single
import ooo.just.common.constants.LIMIT_300
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchClubAndAgencyFilterEntity
import ooo.just.domain.usecases.search.GetClubAndAgencyMapMarkersUseCase
import ooo.just.domain.usecases.search.GetClubsAndAgencyUseCase

sealed class SearchClubAndAgencyDelegate(
    protected val searchClubAndAgency: GetClubsAndAgencyUseCase,
    protected val getClubAndAgencyMapMarkersUseCase: GetClubAndAgencyMapMarkersUseCase,
) {
    /**
     * Marker requests use this fixed limit, separate from the paging limit that callers pass to
     * the search methods.
     */
    protected val mapMarkerLimit = LIMIT_300

    /**
     * Emits the club page and the map markers together, so one subscriber receives both lists.
     */
    abstract fun searchClubsWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ): Single<Pair<List<SportClubEntity>, List<MapMarkerEntity>>>

    // В компоненте поиска можно принудительно передать страну и город.
    abstract fun searchMoreClubs(
        limit: Int,
        offset: Int,
        country: CountryEntity? = null,
        city: CityEntity? = null,
    ): Single<List<SportClubEntity>>

    /**
     * Narrows the filter to one map marker, while the overload below sets a text query with paging
     * values.
     */
    abstract fun updateFilterWith(marker: MapMarkerEntity)
    abstract fun updateFilterWith(query: String, limit: Int, offset: Int)
    abstract fun clearFilter()
    abstract fun updateFilter(newFilter: SearchClubAndAgencyFilterEntity)
    /**
     * Reports whether the current filter still matches the one the delegate started with.
     */
    abstract fun checkNowFilterToEqualsInitFilter(): Boolean
    abstract val filter: SearchClubAndAgencyFilterEntity
    abstract val organizationType: OrganizationType?
    abstract val discipline: JustDisciplineEntity
    abstract val league: LeagueEntity?
    abstract val isProfessional: Boolean?
    abstract val isDisability: Boolean?
}
