/*
 * Invoking this starts a rewarded-ad load in the remote ad repository and returns its result.
 */
package ooo.just.domain.usecases.adremote

import ooo.just.domain.repo.RemoteAdRepository
import ooo.just.domain.usecases.UseCase

class LoadFullScreenAdUseCase(private val repo: RemoteAdRepository) : UseCase {

  operator fun invoke() = repo.loadRewardedAd()
}
