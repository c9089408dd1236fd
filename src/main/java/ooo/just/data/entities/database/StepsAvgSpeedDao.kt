/*
 * Stores step samples per id and derives distance, duration and speed from each new sample and the
 * stored one. insertOrUpdate compares the two and writes the derived values. calculateCoefficient
 * picks the factor for the next sample and keeps it in the shared currentCoefficient. Because id
 * is the primary key and inserts use REPLACE, each id holds at most one row, and each accepted
 * sample overwrites it.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Observable

import kotlin.math.abs

import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.constants.TIME_TO_COLLECT_DATA
import ooo.just.domain.entities.mining.Multiplier

@Dao
interface StepsAvgSpeedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAvgSpeed(item: StepsAvgSpeedDBEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAvgSpeed(item: StepsAvgSpeedDBEntity)

    @Transaction
    @Query("DELETE FROM steps_avg_speed_data WHERE steps_avg_speed_data.id = :uuid")
    fun deleteAllAvgSpeedById(uuid: String): Completable

    @Transaction
    @Query("DELETE FROM steps_avg_speed_data")
    fun deleteAllAvgSpeedData(): Completable

    @Transaction
    @Query("SELECT * FROM steps_avg_speed_data WHERE steps_avg_speed_data.id = :uuid")
    fun getAllStepsAvgSpeed(uuid: String): Observable<List<StepsAvgSpeedDBEntity>>

    @Transaction
    @Query("SELECT * FROM steps_avg_speed_data WHERE steps_avg_speed_data.id = :uuid ORDER BY ROWID DESC LIMIT 1")
    fun getLastById(uuid: String): StepsAvgSpeedDBEntity

    @Transaction
    @Query("SELECT COUNT(*) FROM steps_avg_speed_data WHERE steps_avg_speed_data.id = :uuid ORDER BY ROWID DESC LIMIT 1")
    fun findCountById(uuid: String): Int

    /**
     * The table's primary key is time, so each accepted sample of an id is a row of its own. The
     * first sample is stored as is. Later ones are stored only with a multiplier and at least
     * 7000 ms after the stored one; otherwise they are dropped.
     */
    fun insertOrUpdate(avgSpeedDBEntity: StepsAvgSpeedDBEntity, height: Int, multiplier: Multiplier?) {
        if (findCountById(avgSpeedDBEntity.id) == 0) {
            insertAvgSpeed(avgSpeedDBEntity)
        } else {
            // When a row is stored but no multiplier is given, the sample is dropped.
            if (multiplier != null) {
                val lastData = getLastById(avgSpeedDBEntity.id)
                if (lastData != null) {
                    val timeBetween = avgSpeedDBEntity.time - lastData.time
                    // A smaller or negative gap drops the sample and leaves the stored row
                    // unchanged.
                    if (timeBetween >= TIME_TO_COLLECT_DATA) { // up 7s
                        val coefficient = currentCoefficient ?: multiplier.walkingFactor
                        // Example: coefficient 0.5, 1000 steps between samples and height 170 give
                        // 0.5 * 1000 * 170 / 100000 = 0.85 km. abs keeps the distance positive if
                        // the count went down.
                        val distance = (coefficient * (abs(avgSpeedDBEntity.count - lastData.count) * height)).toDouble() / 100000 //km
                        val momentaryDuration = timeBetween.toDouble() / 1000 / 3600 //hours
                        // Continuing the example, a gap of 600000 ms is about 0.1667 h, so
                        // avgSpeed is about 5.1 km/h.
                        val avgSpeed = distance / momentaryDuration //km/h
                        // The new factor applies to the next sample; this one is stored with the
                        // factor it was computed with.
                        currentCoefficient = calculateCoefficient(multiplier, avgSpeed, coefficient)
                        insertAvgSpeed(
                            avgSpeedDBEntity.copy(
                                count = avgSpeedDBEntity.count,
                                avgSpeed = avgSpeed,
                                duration = momentaryDuration,
                                distanceKm = distance,
                                coefficient = coefficient,
                                height = height
                            )
                        )
                    }
                } else {
                    insertAvgSpeed(avgSpeedDBEntity)
                }
            }
        }
    }

    /**
     * Writes the item's values as given, without computing distance or speed.
     */
    fun insertNotCalculate(item: StepsAvgSpeedDBEntity) =
        if (findCountById(item.id) == 0) insertAvgSpeed(item) else updateAvgSpeed(item)


    //private api
    private fun calculateCoefficient(multiplier: Multiplier, speed: Double, coefficient: Float): Float {
        return when (multiplier.miningActivity) {
            MiningActivity.Walking -> multiplier.walkingFactor
            MiningActivity.Running -> {
                // Between the two bounds the previous coefficient is kept. With bounds 6 and 8, a
                // speed of 7 km/h leaves the factor unchanged until the speed leaves that band.
                if (speed < multiplier.switchWalkingSpeedBound) {
                    multiplier.walkingFactor
                } else {
                    if (speed > multiplier.switchRunningSpeedBound) {
                        multiplier.runningFactor
                    } else coefficient
                }
            }
            MiningActivity.Cycling -> multiplier.walkingFactor
            MiningActivity.Driving -> multiplier.walkingFactor
        }
    }

    companion object {

        /**
         * Shared by every caller and every id for the life of the process. It starts null, so the
         * first computed sample uses walkingFactor.
         */
        var currentCoefficient: Float? = null
    }
}
