/*
 * Asks the remote ad repository to add minutes, passing the caller's idempotency key straight
 * through.
 */
package ooo.just.domain.usecases.adremote

import ooo.just.domain.repo.RemoteAdRepository
import ooo.just.domain.usecases.UseCase

class AddMinutesUseCase(private val repo: RemoteAdRepository) : UseCase {

  operator fun invoke(idempotencyKey: String) = repo.addMinutes(idempotencyKey)
}
