/*
 * Exposes the messaging repository's connection status stream as an invocable use case, calling
 * only getConnectionStatus rather than connectServer.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Observable
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.repo.MessagingRepository
import ooo.just.domain.usecases.UseCase

class GetXMPPConnectionStatusUseCase(private val repo: MessagingRepository) : UseCase {

    operator fun invoke(): Observable<ConnectionStatus> {
        return repo.getConnectionStatus()
    }
}
