/*
 * Sends an edited vacancy entity to the ads repository's update call and returns its result as is.
 */
package ooo.just.domain.usecases.ads

import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class UpdateAdsUseCase(private val repo: AdsRepository) : UseCase {

  operator fun invoke(entity: VacancyEntity) = repo.updateAds(entity)
}
