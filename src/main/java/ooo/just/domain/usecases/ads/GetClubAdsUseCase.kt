/*
 * Fetches a page of ads for a club alias, with offset and limit passed to the repository
 * untouched.
 */
package ooo.just.domain.usecases.ads

import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.usecases.UseCase

class GetClubAdsUseCase(private val repo: AdsRepository) : UseCase {

  operator fun invoke(alias: String,
    offset: Int,
    limit: Int) = repo.getClubAds(alias = alias, offset = offset, limit = limit)
}
