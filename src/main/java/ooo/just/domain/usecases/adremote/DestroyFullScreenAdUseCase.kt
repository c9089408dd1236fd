/*
 * Delegates destroying the full-screen ad to the remote ad repository and returns whatever it
 * returns.
 */
package ooo.just.domain.usecases.adremote

import ooo.just.domain.repo.RemoteAdRepository
import ooo.just.domain.usecases.UseCase

class DestroyFullScreenAdUseCase(private val repo: RemoteAdRepository) : UseCase {

  operator fun invoke() = repo.destroyFullScreenAd()
}
