/*
 * Holds the mutable tournament search filter for one discipline and turns it into search requests.
 * Marker and text updates copy the current filter and hand the copy to updateFilter, which
 * replaces the stored value; clearFilter rebuilds it from the constructor values.
 * searchTournamentsWithMarkers pairs one page of tournaments with map markers from the same
 * filter, while searchMoreTournaments first writes paging and location into the stored filter and
 * then queries. initFilter is fixed at construction and only serves to tell whether anything
 * besides paging and text has changed.
 */
package ooo.just.features.searchtournaments

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchTournamentFilterEntity
import ooo.just.domain.entities.search.TournamentFilterEntity
import ooo.just.domain.usecases.search.GetTournamentsMapMarkersUseCase
import ooo.just.domain.usecases.search.GetTournamentsUseCase

class TournamentsDelegate(
    override val discipline: JustDisciplineEntity,
    override val isDisability: Boolean?,
    override val isProfessional: Boolean?,

    searchTournaments: GetTournamentsUseCase,
    getTournamentsMapMarkersUseCase: GetTournamentsMapMarkersUseCase
) : SearchTournamentsDelegate(searchTournaments, getTournamentsMapMarkersUseCase) {

    /**
     * Working filter, exposed through filter; each update replaces it with a new copy rather than
     * changing fields.
     */
    private var tournamentFilter = TournamentFilterEntity(
        disciplineSlag = discipline.slug,
        isProfessional = isProfessional,
        onlyForDisabilities = isDisability
    )

    /**
     * Snapshot of the starting filter, never reassigned; only checkNowFilterToEqualsInitFilter
     * reads it.
     */
    private val initFilter = TournamentFilterEntity(
        disciplineSlag = discipline.slug,
        isProfessional = isProfessional,
        onlyForDisabilities = isDisability
    )

    override val filter: TournamentFilterEntity
        get() = tournamentFilter

    override fun updateFilterWith(marker: MapMarkerEntity) {
        updateFilter(
            tournamentFilter.copy(
                country = marker.country,
                city = marker.city
            )
        )
    }

    override fun updateFilterWith(query: String, limit: Int, offset: Int) {
        updateFilter(
            tournamentFilter.copy(
                limit = limit,
                offset = offset,
                textQuery = query
            )
        )
    }

    override fun updateFilter(newFilter: SearchTournamentFilterEntity) {
        // newFilter must really be a TournamentFilterEntity, otherwise the cast throws
        // ClassCastException.
        tournamentFilter = newFilter as TournamentFilterEntity
    }

    /**
     * The disability flag is read from the current filter before it is replaced, so clearing keeps
     * the user's last disability choice instead of resetting it to isDisability.
     */
    override fun clearFilter() {
        tournamentFilter =
            TournamentFilterEntity(
                disciplineSlag = discipline.slug,
                isProfessional = isProfessional,
                onlyForDisabilities = filter.onlyForDisabilities
            )
    }

    override fun checkNowFilterToEqualsInitFilter(): Boolean {
        // paging and text query are not part of the comparison
        return if (tournamentFilter.textQuery.isNullOrEmpty()) {
            // Limit, offset and textQuery are nulled before comparing, so a filter that differs
            // from initFilter only in those fields counts as unchanged.
            tournamentFilter.copy(
                limit = null,
                offset = null,
                textQuery = null
            ) == initFilter
        } else false
    }

    override fun searchTournamentsWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ): Single<Pair<List<TournamentEntity>, List<MapMarkerEntity>>> {
        // The paged copies are not stored, so tournamentFilter stays as it was; the marker query
        // uses mapMarkerLimit and keeps the stored offset, and zipWith emits the pair only after
        // both queries succeed.
        return searchTournaments(
            tournamentFilter.copy(
                limit = limit,
                offset = offset,
                isInitialSearch = isInitialSearch
            )
        ).zipWith(
            getTournamentsMapMarkersUseCase(
                filter.copy(
                    limit = mapMarkerLimit,
                    isInitialSearch = isInitialSearch
                )
            )
        )
    }

    override fun searchMoreTournaments(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<TournamentEntity>> {
        // Unlike searchTournamentsWithMarkers, this stores the paging in tournamentFilter, so
        // later reads of filter see it.
        tournamentFilter = tournamentFilter.copy(limit = limit, offset = offset)
        country?.let {
            // Example: with country A and city X stored, a call with A and no city keeps X, while
            // a call with country B and no city clears the city; a null country leaves the
            // location untouched.
            tournamentFilter = city?.let { city ->
                tournamentFilter.copy(country = country, city = city)
            } ?: tournamentFilter.copy(country = country, city = tournamentFilter.city.takeIf { tournamentFilter.country == country })
        }
        return searchTournaments(tournamentFilter)
    }
}
