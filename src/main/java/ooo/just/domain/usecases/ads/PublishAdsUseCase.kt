/*
 * Publishes the ad with the given id and forwards the token alongside it to the ads repository.
 */
package ooo.just.domain.usecases.ads

import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class PublishAdsUseCase(private val repo: AdsRepository) : UseCase {

  operator fun invoke(id: String, token: String) = repo.publishAds(id, token)
}
