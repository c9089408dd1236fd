/*
 * Stores heart rate sensor readings in the database under a session uuid. The sensor listener set
 * in init stays attached, but it saves a value only while isCounting is true.
 * startHeartRateListening feeds it readings, and startCollectHeartRate must also run to choose the
 * uuid and begin saving. Stored rows are read back as domain entities and cleared by uuid.
 */
package ooo.just.data.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.entities.database.HeartRateDBEntity
import ooo.just.data.sensors.MeasurableSensor
import ooo.just.domain.entities.mining.HeartRateEntity
import ooo.just.domain.repo.HeartRateRepository

class LocalHeartRateRepository(
    private val sensor: MeasurableSensor,
    private val database: JustDatabase
) : HeartRateRepository {

    /**
     * isCounting and uuid are written by the collect methods and read on the sensor callback.
     */
    private var isCounting: Boolean = false
    private var uuid: String = ""

    init {
        sensor.setOnSensorValuesChangedListener { event ->
            if (isCounting) {
                // Values of zero or below are dropped. The insert runs on the io scheduler while
                // blockingAwait holds the sensor callback, so the callback returns only after the
                // row is written.
                Completable.fromCallable {
                    event[0]
                        .takeIf { countFloat -> countFloat > 0f }
                        ?.let { countFloat -> saveHeartRateToDB(countFloat, uuid) }
                }.subscribeOn(Schedulers.io()).blockingAwait()
            }
        }
    }

    private fun saveHeartRateToDB(count: Float, uuid: String) {
        // toLong truncates, so 72.9 is stored as 72, stamped with the current time in
        // milliseconds.
        database.heartRateDao().insertOrUpdateIfNeed(HeartRateDBEntity(uuid, count.toLong(), Date().time))
    }

    override fun startHeartRateListening(): Completable = Completable.fromCallable {
        sensor.startListening()
    }

    override fun stopHeartRateListening(): Completable = Completable.fromCallable {
        sensor.stopListening()
    }

    override fun startCollectHeartRate(uuid: String): Completable = Completable.fromAction {
        isCounting = true
        this.uuid = uuid
    }

    override fun stopCollectHeartRate(): Completable = Completable.fromAction {
        isCounting = false
    }

    /**
     * The sensor flag is read when this method is called, not on subscription.
     */
    override fun isSupportHeartRate(): Single<Boolean> = Single.just(sensor.doesSensorExist)

    override fun getLastHeartRateDbData(uuid: String): Observable<HeartRateEntity> =
        database.heartRateDao().getLastHeartRate(uuid)
            .map(HeartRateDBEntity::getEntity)
            .subscribeOn(Schedulers.io())

    override fun clearHeartRateDb(uuid: String): Completable =
        database.heartRateDao().deleteAllHeartRateDataById(uuid)
            .subscribeOn(Schedulers.io())
}
