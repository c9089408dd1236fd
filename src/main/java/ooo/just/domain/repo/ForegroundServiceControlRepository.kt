/*
 * Starts a foreground data-collection service for a uuid, a MiningActivity and a height, and stops
 * it with no arguments; both calls only complete or fail.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import ooo.just.domain.common.mining.MiningActivity

interface ForegroundServiceControlRepository {

    fun startServiceCollectData(
        uuid: String,
        miningActivity: MiningActivity,
        height: Int
    ): Completable

    fun stopServiceCollectData(): Completable
}
