/*
 * Loads sportsman map markers from SearchSportsmenRepository, taking the same
 * SearchSportsmenFilterEntity type that SearchSportsmenUseCase uses for the list, and emits the
 * whole marker list once.
 */
package ooo.just.domain.usecases.search

import io.reactivex.Single

import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.repo.SearchSportsmenRepository
import ooo.just.domain.usecases.UseCase

class GetSportsmenMapMarkersUseCase(
	private val repository: SearchSportsmenRepository
) : UseCase {
	operator fun invoke(filter: SearchSportsmenFilterEntity): Single<List<MapMarkerEntity>> {
		return repository.getSportsmenMapMarkers(filter)
	}

}
