/*
 * Loads map markers for clubs and agencies via ClubsRepository.getClubsMapMarkers, using the same
 * SearchClubAndAgencyFilterEntity type that the list search takes, so map and list can share one
 * filter.
 */
package ooo.just.domain.usecases.search

import io.reactivex.Single

import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchClubAndAgencyFilterEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class GetClubAndAgencyMapMarkersUseCase(
	private val repository: ClubsRepository
) : UseCase {
	operator fun invoke(filter: SearchClubAndAgencyFilterEntity): Single<List<MapMarkerEntity>> {
		return repository.getClubsMapMarkers(filter)
	}
}
