/*
 * Exposes the notifications repository's getNotificationsUnreadCount Observable of Int unchanged;
 * the call takes no arguments.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Observable
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class GetNotificationsUnreadCountUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(): Observable<Int> {
        return repo.getNotificationsUnreadCount()
    }

}
