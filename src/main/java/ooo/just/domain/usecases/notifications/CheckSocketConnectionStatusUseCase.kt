/*
 * Exposes the notifications repository's stream of SocketConnectionStatus values without
 * transforming them, so each emission comes straight from the repository.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Observable
import ooo.just.domain.common.SocketConnectionStatus
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class CheckSocketConnectionStatusUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(): Observable<SocketConnectionStatus> {
        return repo.checkSocketConnectionStatus()
    }

}
