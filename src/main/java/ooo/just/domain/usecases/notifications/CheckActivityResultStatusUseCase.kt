/*
 * Exposes the notifications repository's checkActivityResultStatus Observable of Float unchanged,
 * so each emission comes straight from the repository.
 */
package ooo.just.domain.usecases.notifications

import io.reactivex.Observable
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.UseCase

class CheckActivityResultStatusUseCase(private val repo: NotificationsRepository) :
    UseCase {

    operator fun invoke(): Observable<Float> {
        return repo.checkActivityResultStatus()
    }

}
