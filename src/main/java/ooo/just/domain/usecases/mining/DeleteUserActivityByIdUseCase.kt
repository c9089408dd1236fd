/*
 * Passes a uuid to the user activity repository's deleteUserActivityById and returns the
 * Completable it produces.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Completable
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.usecases.UseCase

class DeleteUserActivityByIdUseCase(private val repo: UserActivityRepository) : UseCase {

    operator fun invoke(uuid: String): Completable = repo.deleteUserActivityById(uuid)
}
