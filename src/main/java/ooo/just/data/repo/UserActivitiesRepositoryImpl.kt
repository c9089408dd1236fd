/*
 * Keeps the user's mining activities in the local database, reads daily activity, calculation
 * status and upload results from the backend, and holds an "activity started" flag in shared
 * preferences. getActiveUserActivity and stopUserActivityStatus write that flag, and
 * isUserActivityStarted streams it to observers through an RxSharedPreferences wrapper of the same
 * preferences. sendActivitiesDataToServer collects the stored step, distance and heart-rate rows
 * for one activity id and posts them in a single blocking pass. A one-time background upload is
 * queued through WorkManager. Most database and network streams are moved to the io scheduler.
 */
package ooo.just.data.repo

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.f2prateek.rx.preferences2.RxSharedPreferences

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustMiningWebApi
import ooo.just.data.entities.database.UserActivitiesDBEntity
import ooo.just.data.helpers.MiningActivitiesRequestBodyHelper
import ooo.just.data.workers.LoadActivitiesToServerWorker
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.CeleryTaskEntity
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.entities.mining.UserDailyActivitiesEntity
import ooo.just.domain.repo.UserActivityRepository

class UserActivitiesRepositoryImpl(
	context: Context,
	private val database: JustDatabase,
	private val backend: JustMiningWebApi,
	private val prefs: SharedPreferences
) : UserActivityRepository
{
	// Wraps the same prefs instance, so writes made through prefs.edit() elsewhere in this class
	// reach isUserActivityStarted subscribers.
	private var prefsChangeListener: RxSharedPreferences
	private val workManager: WorkManager
	private val constraints: Constraints
	private val workRequest: OneTimeWorkRequest

	init
	{
		prefsChangeListener = RxSharedPreferences.create(prefs)

		workManager = WorkManager.getInstance(context)
		constraints = Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build()

		// Built once and reused on every enqueue. It waits two minutes and runs only while a
		// network connection is available.
		workRequest = OneTimeWorkRequest.Builder(LoadActivitiesToServerWorker::class.java)
			.setInitialDelay(2, TimeUnit.MINUTES)
			.setConstraints(constraints)
			.build()
	}

	override fun getDailyActivities(): Single<UserDailyActivitiesEntity>
	{
		return backend.getDailyUserActivities()
			.map { it.entity }
			.doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
			.subscribeOn(Schedulers.io())
	}

	override fun getActiveUserActivity(): Observable<UserActivitiesEntity>
	{
		// blockingGet makes the caller wait for the count query, even though the query runs on the
		// io scheduler. A count of zero takes the placeholder branch.
		if (database.activitiesDao().getCountUserActivity()
				.subscribeOn(Schedulers.io())
				.blockingGet() > 0
		)
		{
			return database.activitiesDao().getStartActivity()
				.map {
					// Every emitted activity copies its isStart value into the shared flag, so
					// observers of isUserActivityStarted follow the stored activity.
					with(prefs.edit())
					{
						putBoolean(
							KEY_USER_ACTIVITY_STATUS,
							it.entity.isStart
						)
						apply()
					}
					return@map it.entity
				}
				.doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
				.subscribeOn(Schedulers.io())
		} else
		{
			// No stored activity: emit an inactive placeholder
			val emptyData = UserActivitiesEntity(
				"",
				MiningActivity.Walking,
				10L,
				0L,
				false
			)
			// This branch leaves the stored flag unchanged.
			return Observable.just(emptyData)
		}
	}

	override fun stopUserActivityStatus(): Completable
	{
		// apply sets the in-memory value at once and writes to disk in the background, so the
		// Completable completes before the disk write may have finished.
		return Completable.fromCallable {
			with(prefs.edit())
			{
				putBoolean(
					KEY_USER_ACTIVITY_STATUS,
					false
				)
				apply()
			}
		}
	}

	override fun isUserActivityStarted(): Observable<Boolean>
	{
		// With no default given, an absent key reads as false. The observable emits the current
		// value on subscription and again on each change.
		return prefsChangeListener.getBoolean(
			KEY_USER_ACTIVITY_STATUS
		)
			.asObservable()
	}

	override fun createUserActivity(userActivitiesEntity: UserActivitiesEntity): Completable
	{
		return database.activitiesDao()
			.insertActivity(
				UserActivitiesDBEntity(
					userActivitiesEntity
				)
			)
			.doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
			.subscribeOn(Schedulers.io())
	}

	override fun updateUserActivity(userActivitiesEntity: UserActivitiesEntity): Completable
	{
		return database.activitiesDao()
			.updateActivity(
				UserActivitiesDBEntity(
					userActivitiesEntity
				)
			)
			.doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
			.subscribeOn(Schedulers.io())
	}

	override fun deleteUserActivityById(uuid: String): Completable
	{
		return database.activitiesDao().deleteActivitiesById(uuid)
			.doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
			.subscribeOn(Schedulers.io())
	}

	override fun sendActivitiesDataToServer(uuid: String, miningActivity: MiningActivity): Single<String>
	{
		// Runs on the io scheduler. Each DAO stream contributes only its first emission, through
		// blockingFirst.
		return Single.fromCallable {

			val stepsAvgSpeedDBEntities = database.stepsAvgSpeedDao()
				.getAllStepsAvgSpeed(uuid)
				.blockingFirst()

			val distanceSpeedDBEntities = database.distanceSpeedDao()
				.getAllDistanceById(uuid)
				.blockingFirst()
			val heartRateDBEntities = database.heartRateDao()
				.getAllHeartRateById(uuid)
				.blockingFirst()

			val miningActivityList = MiningActivitiesRequestBodyHelper.create(
				miningActivity,
				stepsAvgSpeedDBEntities,
				distanceSpeedDBEntities,
				heartRateDBEntities
			)

			// When the helper builds no entries, no request is made and the result is an empty
			// string rather than a response id.
			if (miningActivityList.isNotEmpty())
			{
				return@fromCallable backend.sendActivities(
					uuid,
					false,
					miningActivityList
				)
					.doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
					.blockingGet().id
			}
			return@fromCallable ""
		}
			.doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
			.subscribeOn(Schedulers.io())
	}

	override fun getCalculationStatus(celeryId: String): Single<CeleryTaskEntity>
	{
		return backend.getCalculationStatus(celeryId)
			.map { it.entity }
			.doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
			.subscribeOn(Schedulers.io())
	}

	override fun sendAllCollectDataFromPreviousActivities(): Completable
	{
		return Completable.fromAction {
			// REPLACE cancels any pending work under this name, so a repeated call restarts the
			// two-minute delay. This Completable has no subscribeOn, so the enqueue call runs on
			// the subscribing thread.
			workManager.beginUniqueWork(
				SEND_ALL_ACTIVITIES_TO_SERVER_WORKER,
				ExistingWorkPolicy.REPLACE,
				workRequest
			)
				.enqueue()
		}
			.doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
	}

	private companion object
	{
		// This single key is the one written by getActiveUserActivity and stopUserActivityStatus
		// and read by isUserActivityStarted.
		private const val KEY_USER_ACTIVITY_STATUS = "key:user_activity_status"
		private const val SEND_ALL_ACTIVITIES_TO_SERVER_WORKER = "Send all activities to server worker"
		private const val ERROR_TAG = "ImplementUserActivitiesRepository"
	}
}
