/*
 * Returns the notifications repository's disconnect Completable unchanged, adding no logic of its
 * own.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Completable
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class DisconnectWebSocketUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(): Completable {
        return repo.disconnect()
    }

}
