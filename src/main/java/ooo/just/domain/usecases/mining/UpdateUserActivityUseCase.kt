/*
 * Hands a UserActivitiesEntity to the user activity repository for updating and returns the
 * resulting Completable unchanged; no validation happens here.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Completable
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.usecases.UseCase

class UpdateUserActivityUseCase(private val repo: UserActivityRepository) :
    UseCase {

    operator fun invoke(userActivitiesEntity: UserActivitiesEntity): Completable {
        return repo.updateUserActivity(userActivitiesEntity)
    }

}
