/*
 * Fetches daily activities from the user activity repository as a Single emitting one
 * UserDailyActivitiesEntity; the call takes no arguments.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Single
import ooo.just.domain.entities.mining.UserDailyActivitiesEntity
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.usecases.UseCase

class GetDailyUserActivityUseCase(private val repo: UserActivityRepository) : UseCase {

    operator fun invoke(): Single<UserDailyActivitiesEntity> = repo.getDailyActivities()
}
