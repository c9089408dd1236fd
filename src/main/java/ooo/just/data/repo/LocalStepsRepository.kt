/*
 * Stores step-counter readings from a MeasurableSensor into the steps and average-speed tables,
 * keyed by the current uuid. startStepsListening sets uuid, height and the multiplier from stored
 * mining values, then starts the sensor; startCollectSteps and stopCollectSteps flip isCounting,
 * which picks the DAO calls used for each reading. The listener set in init reads these mutable
 * fields at each event, so a reading uses whatever values they hold when it arrives. The class
 * also checks whether the app ignores battery optimization and can open the system request for it.
 */
package ooo.just.data.repo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.entities.database.StepsAvgSpeedDBEntity
import ooo.just.data.entities.database.StepsDBEntity
import ooo.just.data.sensors.MeasurableSensor
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.entities.mining.Multiplier
import ooo.just.domain.entities.mining.StepsAvgSpeedEntity
import ooo.just.domain.entities.mining.StepsEntity
import ooo.just.domain.repo.StepsRepository

class LocalStepsRepository(
	private val sensor: MeasurableSensor,
	private val database: JustDatabase
): StepsRepository {
	/**
	 * Set by startStepsListening; every reading is saved under the value held at that moment.
	 */
	private var uuid = ""
	private var height = USER_HEIGHT
	/**
	 * Null until startStepsListening runs; saveStepsToDB then uses a walking factor of 0f.
	 */
	private var multiplier: Multiplier? = null
	/**
	 * Written by startCollectSteps and stopCollectSteps and read by the sensor listener on each
	 * event.
	 */
	private var isCounting = false

	init {
		// blockingAwait holds the listener's thread until the write on io finishes, so events are
		// stored one at a time, in order.
		sensor.setOnSensorValuesChangedListener { values ->
			val stepsSensorValue = values[0]
			Completable.fromCallable {
				saveStepsToDB(stepsSensorValue, uuid, isCounting)
			}.subscribeOn(Schedulers.io())
				.blockingAwait()
		}
	}

	private fun saveStepsToDB(steps: Float, uuid: String, isCounting: Boolean) {
		val walkingFactor = multiplier?.walkingFactor ?: 0f
		// Truncates toward zero, e.g. 1234.9f becomes 1234.
		val stepsToLong = steps.toLong()
		// While counting, the avg-speed row goes through insertOrUpdate with height and
		// multiplier, and the steps row is marked isStart = false. Otherwise the avg-speed
		// row uses insertNotCalculate, and the start steps row is updated with isStart = true.
		if(isCounting) {
			// Only count, time, height and coefficient carry data; avgSpeed, duration and
			// distanceKm are passed as 0.0, and insertOrUpdate also receives height and
			// multiplier.
			val avgSpeedEntity = StepsAvgSpeedDBEntity(
				id = uuid,
				count = stepsToLong,
				time = Date().time,
				avgSpeed = 0.0,
				duration = 0.0,
				distanceKm = 0.0,
				height = height,
				coefficient = walkingFactor
			)
			database.stepsAvgSpeedDao().insertOrUpdate(
				avgSpeedDBEntity = avgSpeedEntity,
				height = height,
				multiplier = multiplier
			)
			val stepsEntity = StepsEntity(id = uuid, count = stepsToLong, time = Date().time, isStart = false)
			database.stepsDao().insertIfNeed(StepsDBEntity(stepsEntity))
		} else {
			val avgSpeedEntity = StepsAvgSpeedDBEntity(
				id = uuid,
				count = stepsToLong,
				time = Date().time,
				avgSpeed = 0.0,
				duration = 0.0,
				distanceKm = 0.0,
				height = height,
				coefficient = walkingFactor
			)
			database.stepsAvgSpeedDao().insertNotCalculate(avgSpeedEntity)
			database.stepsDao().insertOrUpdateLast(uuid = uuid, count = stepsToLong, time = Date().time, isStart = true)
		}
	}

	/**
	 * Not subscribed on io here, so the blockingGet on mining values runs on the subscriber's
	 * thread.
	 */
	override fun startStepsListening(uuid: String, height: Int, miningActivity: MiningActivity): Completable {
		return Completable.fromCallable {
			this.uuid = uuid
			this.height = height
			val multipliers = database.miningValuesDao().getMiningValues().blockingGet()
			// Built before the sensor starts, so the first reading already sees this multiplier.
			multiplier = Multiplier(
				miningActivity,
				multipliers.walkingFactor,
				multipliers.runningFactor,
				multipliers.switchWalkingSpeedBound,
				multipliers.switchRunningSpeedBound
			)
			sensor.startListening()
		}
	}

	override fun stopStepsListening(): Completable {
		return Completable.fromCallable {
			sensor.stopListening()
		}
	}

	/**
	 * fromAction means the flag changes only when the Completable is subscribed.
	 */
	override fun startCollectSteps(): Completable {
		return Completable.fromAction {
			isCounting = true
		}
	}

	override fun stopCollectSteps(): Completable {
		return Completable.fromAction {
			isCounting = false
		}
	}

	override fun isSupportStepsCount(): Single<Boolean> {
		// doesSensorExist is read when this method is called, not when the Single is subscribed.
		return Single.just(sensor.doesSensorExist)
	}

	override fun getAllStepsDbData(uuid: String): Observable<List<StepsEntity>> {
		return database.stepsDao().getAllStepsById(uuid)
			.map { list -> list.map { it.entity } }
			.subscribeOn(Schedulers.io())
	}

	override fun getAllStepsAvgSpeed(uuid: String): Observable<List<StepsAvgSpeedEntity>> {
		return database.stepsAvgSpeedDao().getAllStepsAvgSpeed(uuid)
			.map { list -> list.map { it.entity } }
			.subscribeOn(Schedulers.io())
	}

	override fun clearStepsDb(uuid: String): Completable {
		return Completable.fromCallable {
			// Steps are deleted before average-speed rows; if the first delete fails,
			// blockingAwait throws, the second is skipped and the Completable errors.
			database.stepsDao().deleteStepsById(uuid).blockingAwait()
			database.stepsAvgSpeedDao().deleteAllAvgSpeedById(uuid).blockingAwait()
		}.subscribeOn(Schedulers.io())
	}

	override fun checkIgnoreBatteryOptimization(context: Context): Single<Boolean> {
		return Single.fromCallable {
			localCheckIgnoreBatteryOptimization(context)
		}
	}

	private fun localCheckIgnoreBatteryOptimization(context: Context): Boolean {
		return isSetIgnoreBatteryOptimization(context)
	}

	private fun isSetIgnoreBatteryOptimization(context: Context): Boolean {
		// The safe cast gives null when no power service is returned, and the method then answers
		// false.
		val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
		return if(pm != null) {
			val packageName = context.packageName
			pm.isIgnoringBatteryOptimizations(packageName)
		} else {
			false
		}
	}

	override fun requestIgnoreBatteryOptimization(context: Context): Single<Boolean> {
		// Already ignoring yields true with no intent; otherwise the system request is opened and
		// true means only that the intent was sent, not that the user allowed it.
		return checkIgnoreBatteryOptimization(context).map { isAlreadyInList ->
			sendIntentIfNeed(context, isAlreadyInList)
		}
	}

	private fun sendIntentIfNeed(context: Context, inWhiteList: Boolean): Boolean {
		return if(inWhiteList) {
			true
		} else {
			isSentIntentForIgnoreBatteryOptimization(context)
		}
	}

	@SuppressLint("BatteryLife")
	private fun isSentIntentForIgnoreBatteryOptimization(context: Context): Boolean {
		// Returns false without sending anything when no power service is available.
		return if(context.getSystemService(Context.POWER_SERVICE) != null) {
			val packageName = context.packageName
			val intent = Intent().apply {
				action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
				data = Uri.parse("package:${packageName}")
			}
			context.startActivity(intent)
			true
		} else {
			false
		}
	}
}
