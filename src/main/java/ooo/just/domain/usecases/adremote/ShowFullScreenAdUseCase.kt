/*
 * Shows the full-screen ad through the remote ad repository and passes back its result unchanged.
 */
package ooo.just.domain.usecases.adremote

import ooo.just.domain.repo.RemoteAdRepository
import ooo.just.domain.usecases.UseCase

class ShowFullScreenAdUseCase(private val repo: RemoteAdRepository) : UseCase {

  operator fun invoke() = repo.showFullScreenAd()
}
