/*
 * Declares Rx operations on user activities: create, update, observe the active activity and
 * whether one is started, stop, delete by uuid, fetch daily activities, send collected data and
 * read a calculation status by id.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.CeleryTaskEntity
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.entities.mining.UserDailyActivitiesEntity

interface UserActivityRepository {
    fun createUserActivity(userActivitiesEntity: UserActivitiesEntity): Completable
    fun updateUserActivity(userActivitiesEntity: UserActivitiesEntity): Completable
    fun getActiveUserActivity(): Observable<UserActivitiesEntity>
    fun isUserActivityStarted(): Observable<Boolean>
    fun stopUserActivityStatus(): Completable
    fun deleteUserActivityById(uuid: String): Completable
    fun getDailyActivities(): Single<UserDailyActivitiesEntity>
    /**
     * Emits a String, unlike sendAllCollectDataFromPreviousActivities, which only completes.
     */
    fun sendActivitiesDataToServer(uuid: String, miningActivity: MiningActivity): Single<String>
    fun sendAllCollectDataFromPreviousActivities(): Completable
    fun getCalculationStatus(celeryId: String): Single<CeleryTaskEntity>
}
