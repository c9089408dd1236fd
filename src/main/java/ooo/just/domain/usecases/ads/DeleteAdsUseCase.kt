/*
 * Deletes the ad with the given id through the ads repository, passing the id by name.
 */
package ooo.just.domain.usecases.ads

import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class DeleteAdsUseCase(private val repo: AdsRepository) : UseCase {

  operator fun invoke(id: String) = repo.deleteAds(id = id)
}
