/*
 * Exposes the messaging repository's server disconnect as an invocable use case, returning its
 * Completable unchanged.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Completable
import ooo.just.domain.repo.MessagingRepository
import ooo.just.domain.usecases.UseCase

class DisconnectMessagingServerUseCase(private val repo: MessagingRepository) : UseCase {

    operator fun invoke(): Completable {
        return repo.disconnectServer()
    }
}
