/*
 * Hands a vacancy entity and an idempotency key to the ads repository's create call, with no
 * validation or transformation here.
 */
package ooo.just.domain.usecases.ads

import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class CreateAdsUseCase(private val repo: AdsRepository) : UseCase {

  operator fun invoke(entity: VacancyEntity, idempotencyKey: String) =
    repo.createAds(entity, idempotencyKey)
}
