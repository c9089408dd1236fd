/*
 * Passes a UserActivitiesEntity to the user activity repository's createUserActivity and returns
 * the resulting Completable without transformation.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Completable
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.usecases.UseCase

class CreateUserActivityUseCase(private val repo: UserActivityRepository) : UseCase {

    operator fun invoke(userActivitiesEntity: UserActivitiesEntity): Completable =
        repo.createUserActivity(userActivitiesEntity)
}
