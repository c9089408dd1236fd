/*
 * Delegates to the notifications repository's markAllNotificationsAsRead and returns its
 * Completable as is, with no arguments.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Completable
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class MarkAllNotificationAsReadUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(): Completable {
        return repo.markAllNotificationsAsRead()
    }

}
