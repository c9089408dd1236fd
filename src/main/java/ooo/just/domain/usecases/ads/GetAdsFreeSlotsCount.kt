/*
 * Reads the free ad slot count from the ads repository; SaveAdsFreeSlotsCount is the writing
 * counterpart.
 */
package ooo.just.domain.usecases.ads

import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class GetAdsFreeSlotsCount(private val repo: AdsRepository) : UseCase {

  operator fun invoke() = repo.getAdsFreeSlotsCount()
}
