/*
 * Asks the foreground service control repository to start collecting data for a uuid, a mining
 * activity and a height, passing all three through unchanged and returning a Completable.
 */
package ooo.just.domain.usecases.location

import io.reactivex.Completable
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.repo.ForegroundServiceControlRepository
import ooo.just.domain.usecases.UseCase

class StartServiceCollectDataUseCase(private val repo: ForegroundServiceControlRepository) :
    UseCase {

    operator fun invoke(uuid: String, miningActivity: MiningActivity, height: Int): Completable =
        repo.startServiceCollectData(uuid, miningActivity, height)
}
