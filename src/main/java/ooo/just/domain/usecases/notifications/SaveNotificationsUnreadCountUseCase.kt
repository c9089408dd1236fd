/*
 * Passes an unread count to the notifications repository to be saved and returns its Completable
 * unchanged; the count is not range-checked here.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Completable
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class SaveNotificationsUnreadCountUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(unreadCount: Int): Completable {
        return repo.saveNotificationsUnreadCount(unreadCount)
    }

}
