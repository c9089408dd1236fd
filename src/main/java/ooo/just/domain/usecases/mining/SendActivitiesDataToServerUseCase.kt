/*
 * Forwards a user identifier and a mining activity to the user activity repository and returns its
 * Single of String unchanged for the caller to subscribe to.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Single
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.usecases.UseCase

class SendActivitiesDataToServerUseCase(private val repo: UserActivityRepository): UseCase {

    operator fun invoke(uuid: String, miningActivity: MiningActivity): Single<String> {
        return repo.sendActivitiesDataToServer(uuid, miningActivity)
    }

}
