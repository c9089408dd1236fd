/*
 * Sends a response message to the ad with the given id, together with an idempotency key, through
 * the ads repository.
 */
package ooo.just.domain.usecases.ads

import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class RespondAdsUseCase(private val repo: AdsRepository) : UseCase {

  operator fun invoke(message: String, id: String, idempotencyKey: String) =
    repo.respondAds(message, id, idempotencyKey)
}
