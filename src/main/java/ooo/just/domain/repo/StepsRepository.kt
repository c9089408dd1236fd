/*
 * Declares step-counting operations: a support check, start and stop pairs for listening and for
 * collecting, battery-optimization checks that need a Context, clearing stored steps by uuid, and
 * Observable streams of stored steps and average speeds.
 */
package ooo.just.domain.repo

import android.content.Context

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.StepsAvgSpeedEntity
import ooo.just.domain.entities.mining.StepsEntity

interface StepsRepository {
    fun isSupportStepsCount(): Single<Boolean>
    /**
     * Listening and collecting are separate start and stop pairs, and only listening takes the
     * uuid, height and MiningActivity.
     */
    fun startStepsListening(uuid: String, height: Int, miningActivity: MiningActivity): Completable
    fun stopStepsListening(): Completable
    fun startCollectSteps(): Completable
    fun stopCollectSteps(): Completable
    fun clearStepsDb(uuid: String): Completable
    fun checkIgnoreBatteryOptimization(context: Context): Single<Boolean>
    fun requestIgnoreBatteryOptimization(context: Context): Single<Boolean>
    fun getAllStepsDbData(uuid: String): Observable<List<StepsEntity>>
    fun getAllStepsAvgSpeed(uuid: String): Observable<List<StepsAvgSpeedEntity>>
}
