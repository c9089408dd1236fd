/*
 * Fetches vacancies from AdsRepository.getAds for a SearchVacancyFilterEntity and emits them as
 * one list of VacancyEntity or an error.
 */
package ooo.just.domain.usecases.search

import io.reactivex.Single

import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.entities.search.SearchVacancyFilterEntity
import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class GetVacancyUseCase(
	private val repository: AdsRepository
) : UseCase {

	operator fun invoke(filter: SearchVacancyFilterEntity): Single<List<VacancyEntity>> {
	return repository.getAds(filter)
	}
}
