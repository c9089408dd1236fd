/*
 * Passes a notification id to the notifications repository for deletion and returns its
 * Completable without checking the id.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Completable
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class DeleteNotificationUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(notificationId: String): Completable {
        return repo.deleteNotification(notificationId)
    }

}
