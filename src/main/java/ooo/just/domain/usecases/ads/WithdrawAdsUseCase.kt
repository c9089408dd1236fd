/*
 * Withdraws the ad with the given id through the ads repository and returns its result.
 */
package ooo.just.domain.usecases.ads

import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class WithdrawAdsUseCase(private val repo: AdsRepository) : UseCase {

  operator fun invoke(id: String) = repo.withdrawAds(id = id)
}
