/*
 * Delegates clearing notifications to the notifications repository and returns its Completable
 * unchanged, with no arguments or checks.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Completable
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class ClearNotificationsUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(): Completable {
        return repo.clearNotifications()
    }

}
