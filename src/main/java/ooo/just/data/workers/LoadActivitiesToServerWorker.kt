/*
 * Background work that uploads each locally stored activity not yet sent to the server, then
 * deletes its sensor data. createWork runs the upload chain and turns completion into success and
 * any error into failure. For each activity, sendActivitiesDataToServer gathers the recorded data
 * and posts it, and only then do the four per-activity deletions run. Finished activities are
 * removed last. Every step blocks inside fromAction, so one thrown error stops the remaining
 * activities.
 */
package ooo.just.data.workers

import android.content.Context
import android.util.Log

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustMiningWebApi
import ooo.just.data.helpers.MiningActivitiesRequestBodyHelper
import ooo.just.domain.common.mining.MiningActivity

import org.koin.java.KoinJavaComponent

class LoadActivitiesToServerWorker(appContext: Context, workerParams: WorkerParameters) :
    RxWorker(appContext, workerParams) {

    private val database: JustDatabase by KoinJavaComponent.inject(JustDatabase::class.java)
    private val backend: JustMiningWebApi by KoinJavaComponent.inject(JustMiningWebApi::class.java)

    /**
     * Errors are logged further down and then mapped to failure here, and WorkManager does not
     * retry work that reports failure.
     */
    override fun createWork(): Single<Result> {
        return sendAllCollectDataFromPreviousActivities()
            .andThen(Single.just(Result.success()))
            .onErrorReturn { Result.failure() }
    }

    private fun sendAllCollectDataFromPreviousActivities(): Completable {
        return Completable.fromAction {
            // A null list sends nothing, but deleteAllFinishedActivities below still runs.
            database.activitiesDao().getAllNotSendToServerActivities()?.forEach { activity ->
                Completable.fromAction {
                    // If the upload throws, blockingAwait rethrows it, so this activity's steps,
                    // speed, heart-rate and distance rows are not deleted.
                    sendActivitiesDataToServer(activity.id, activity.miningActivity).blockingAwait()
                }.andThen(database.stepsDao().deleteStepsById(activity.id))
                    .andThen(database.stepsAvgSpeedDao().deleteAllAvgSpeedById(activity.id))
                    .andThen(database.heartRateDao().deleteAllHeartRateDataById(activity.id))
                    .andThen(database.distanceSpeedDao().deleteAllDistanceById(activity.id))
                    .blockingAwait()
            }
            database.activitiesDao().deleteAllFinishedActivities().blockingAwait()
        }.doOnError {
            Log.e(
                ERROR_TAG,
                it.message ?: Log.getStackTraceString(it)
            )
        }
    }

    /**
     * Takes the first emission of each DAO stream for this id, blocking until each one emits;
     * subscribeOn moves the work onto the io scheduler.
     */
    private fun sendActivitiesDataToServer(id: String, miningActivity: MiningActivity): Completable {
        return Completable.fromAction {
            val stepsAvgSpeedList =
                database.stepsAvgSpeedDao().getAllStepsAvgSpeed(id).blockingFirst()

            val distanceAvgSpeedList =
                database.distanceSpeedDao().getAllDistanceById(id).blockingFirst()

            val heartRateList = database.heartRateDao().getAllHeartRateById(id).blockingFirst()

            val miningActivitiesToSend = MiningActivitiesRequestBodyHelper.create(
                miningActivity,
                stepsAvgSpeedList,
                distanceAvgSpeedList,
                heartRateList
            )

            //Don't send empty activities
            if (miningActivitiesToSend.isNotEmpty()) {
                // An empty body is skipped without an error, so the caller still deletes that
                // activity's local data.
                backend.sendActivities(id, false, miningActivitiesToSend)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }
                    .blockingGet()
            }
        }.doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }.subscribeOn(Schedulers.io())
    }

    private companion object {
        const val ERROR_TAG = "LoadToServerActivitiesWorker"
    }
}
