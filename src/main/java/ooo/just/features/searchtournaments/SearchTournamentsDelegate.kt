/*
 * Declares a sealed contract for tournament search: each subclass owns a current filter, which
 * callers change through the update and clear methods before running searches. The subclasses get
 * the tournament list and map marker use cases through the constructor.
 */
package ooo.just.features.searchtournaments

import io.reactivex.Single
import kotlin.Pair
import ooo.just.common.constants.LIMIT_300
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchTournamentFilterEntity
import ooo.just.domain.usecases.search.GetTournamentsMapMarkersUseCase
import ooo.just.domain.usecases.search.GetTournamentsUseCase

/**
 * Being sealed, every implementation must sit in this module and package, so a `when` over it can
 * be exhaustive.
 */
sealed class SearchTournamentsDelegate(
        protected val searchTournaments: GetTournamentsUseCase,
        protected val getTournamentsMapMarkersUseCase: GetTournamentsMapMarkersUseCase,
) {

    /**
     * This is a fixed cap that subclasses can apply to map marker queries, unlike the
     * caller-supplied list limit.
     */
    protected val mapMarkerLimit = LIMIT_300

    abstract val filter: SearchTournamentFilterEntity
    abstract val discipline: JustDisciplineEntity?
    abstract val isProfessional: Boolean?
    abstract val isDisability: Boolean?

    abstract fun updateFilter(newFilter: SearchTournamentFilterEntity)
    /**
     * This overload narrows the filter to a tapped map marker.
     */
    abstract fun updateFilterWith(marker: MapMarkerEntity)
    abstract fun updateFilterWith(query: String, limit: Int, offset: Int)
    abstract fun checkNowFilterToEqualsInitFilter(): Boolean

    abstract fun clearFilter()

    /**
     * A single call yields both the tournament page and the map markers, paired in that order.
     */
    abstract fun searchTournamentsWithMarkers(
            limit: Int,
            offset: Int,
            isInitialSearch: Boolean,
    ): Single<Pair<List<TournamentEntity>, List<MapMarkerEntity>>>

    /**
     * Country and city default to null, so callers can page on without giving a location.
     */
    abstract fun searchMoreTournaments(
            limit: Int,
            offset: Int,
            country: CountryEntity? = null,
            city: CityEntity? = null,
    ): Single<List<TournamentEntity>>
}
