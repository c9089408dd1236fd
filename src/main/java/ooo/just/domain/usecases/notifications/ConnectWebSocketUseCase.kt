/*
 * Starts the notifications repository's connection by returning its connect Completable as is.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Completable
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class ConnectWebSocketUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(): Completable {
        return repo.connect()
    }

}
