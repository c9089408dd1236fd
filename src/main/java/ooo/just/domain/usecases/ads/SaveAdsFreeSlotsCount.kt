/*
 * Stores a free ad slot count through the ads repository, with no range check here, so any Int is
 * passed on.
 */
package ooo.just.domain.usecases.ads

import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class SaveAdsFreeSlotsCount(private val repo: AdsRepository) : UseCase {

  operator fun invoke(adsFreeSlotsCount: Int) = repo.saveAdsFreeSlotsCount(adsFreeSlotsCount)
}
