/*
 * Delegates stopping the user activity status to the user activity repository and returns its
 * Completable without adding any logic.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Completable
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.usecases.UseCase

class StopUserActivityUseCase(private val repo: UserActivityRepository) :
    UseCase {

    operator fun invoke(): Completable {
        return repo.stopUserActivityStatus()
    }

}
