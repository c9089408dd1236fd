/*
 * Requests one page of notifications by forwarding limit and offset to the notifications
 * repository and returns its Single list unchanged; neither value is checked here.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Single
import ooo.just.domain.entities.NotificationEntity
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class GetNotificationsUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(limit: Int, offset: Int): Single<List<NotificationEntity>> {
        return repo.getNotifications(limit, offset)
    }

}
