/*
 * Asks the user activity repository to send collected data from earlier activities and returns its
 * Completable unchanged.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Completable
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.usecases.UseCase

class SendAllCollectDataFromPreviousActivitiesUseCase(private val repo: UserActivityRepository) :
    UseCase {

    operator fun invoke(): Completable {
        return repo.sendAllCollectDataFromPreviousActivities()
    }

}
