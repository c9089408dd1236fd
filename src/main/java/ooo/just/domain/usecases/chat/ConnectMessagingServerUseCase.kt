/*
 * Exposes the messaging repository's server connect call as an invocable use case, returning its
 * stream of connection status updates unchanged.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Observable
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.repo.MessagingRepository
import ooo.just.domain.usecases.UseCase

class ConnectMessagingServerUseCase(private val repo: MessagingRepository) : UseCase {

    operator fun invoke(): Observable<ConnectionStatus> {
        return repo.connectServer()
    }
}
