/*
 * Exposes the user activity repository's getActiveUserActivity stream as an Observable of
 * UserActivitiesEntity, taking no arguments and adding nothing.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Observable
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.usecases.UseCase

class GetActiveUserActivityUseCase(private val repo: UserActivityRepository) : UseCase {

    operator fun invoke(): Observable<UserActivitiesEntity> = repo.getActiveUserActivity()
}
