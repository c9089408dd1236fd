/*
 * Returns the notifications repository's checkUnreadCount Observable of Int as is; its emissions,
 * errors and completion come from the repository.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Observable
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class CheckNotificationsUnreadCountUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(): Observable<Int> {
        return repo.checkUnreadCount()
    }

}
