/*
 * Loads vacancy map markers by calling AdsRepository.getAdsMapMarkers with a
 * SearchVacancyFilterEntity; the same filter type drives GetVacancyUseCase, so map and list can
 * share it.
 */
package ooo.just.domain.usecases.search

import io.reactivex.Single

import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchVacancyFilterEntity
import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class GetVacancyMapMarkersUseCase(
	private val repository: AdsRepository
) : UseCase {

	operator fun invoke(filter: SearchVacancyFilterEntity): Single<List<MapMarkerEntity>> {
		return repository.getAdsMapMarkers(filter)
	}
}
