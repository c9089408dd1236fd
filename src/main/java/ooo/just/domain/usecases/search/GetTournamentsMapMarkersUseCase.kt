/*
 * Loads tournament map markers from TournamentsRepository for a SearchTournamentFilterEntity, the
 * filter type GetTournamentsUseCase also takes, and emits all markers as one list or an error.
 */
package ooo.just.domain.usecases.search

import io.reactivex.Single

import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchTournamentFilterEntity
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.UseCase

class GetTournamentsMapMarkersUseCase(
	private val repository: TournamentsRepository
) : UseCase {

	operator fun invoke(
		filter: SearchTournamentFilterEntity
	): Single<List<MapMarkerEntity>> {
		return repository.getTournamentsMapMarkers(filter)
	}
}
