/*
 * Room DAO for drive_data: plain lookups and deletes, plus insertOrUpdate, which filters incoming
 * fixes and derives distance, duration and average speed from the latest stored row with the same
 * uuid. Because insertOrUpdate is a @Transaction, the count, the last-row read and the insert all
 * see one consistent state. Distance comes from DistanceBetweenLocations.calculateInKM in
 * kilometres, while time is handled in milliseconds.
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

import ooo.just.common.utilits.DistanceBetweenLocations
import ooo.just.domain.constants.TIME_TO_COLLECT_DATA

@Dao
interface DistanceSpeedDao {

   @Query("SELECT COUNT(uuid) FROM drive_data WHERE uuid = :uuid")
   fun findCountById(uuid: String): Int

   /**
    * Returns the newest row by time for the uuid, or null when there is none.
    */
   @Query("SELECT * FROM drive_data WHERE uuid = :uuid ORDER BY time DESC LIMIT 1")
   fun getLastById(uuid: String): DistanceSpeedDBEntity?

   @Query("SELECT * FROM drive_data WHERE uuid = :uuid ORDER BY time")
   fun getAllDistanceById(uuid: String): Observable<List<DistanceSpeedDBEntity>>

   @Query("DELETE FROM drive_data WHERE uuid = :uuid")
   fun deleteAllDistanceById(uuid: String): Completable

   @Query("DELETE FROM drive_data")
   fun deleteAllDistanceData(): Completable

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   fun insertDistance(item: DistanceSpeedDBEntity)

   @Update
   fun updateDistance(item: DistanceSpeedDBEntity)

   @Transaction
   fun insertOrUpdate(distanceSpeed: DistanceSpeedDBEntity) {
      val uuidInDb = findCountById(distanceSpeed.uuid)
      // With no row for this uuid yet, the fix is stored as-is and keeps the seed values from the
      // LocationEntity constructor.
      if (uuidInDb == 0) {
         // A fix whose accuracy equals or exceeds ACCURACY_MAX (70) is dropped without any error.
         if (distanceSpeed.accuracy < ACCURACY_MAX) {
            insertDistance(distanceSpeed)
         }
      } else {
         if (distanceSpeed.accuracy < ACCURACY_MAX) {
            val last = getLastById(distanceSpeed.uuid)
            if (last != null) {
               val timeInterval = distanceSpeed.time - last.time
               // A fix arriving sooner than TIME_TO_COLLECT_DATA after the stored one is
               // discarded, not merged into it.
               if (timeInterval >= TIME_TO_COLLECT_DATA) {
                  val distance: Double = DistanceBetweenLocations.calculateInKM(last.latitude, last.longitude,
                     distanceSpeed.latitude, distanceSpeed.longitude)
                  // Converts milliseconds to hours. For example, 90000 ms / 3600 / 1000 = 0.025 h,
                  // and 1.5 km over that interval gives an avgSpeed of 60 km/h.
                  val timeIntervalHours = (timeInterval.toDouble() / 3600) / 1000
                  // A copy is stored, so the caller's object keeps its original derived fields.
                  insertDistance(distanceSpeed.copy(distance = distance, avgSpeed = distance / timeIntervalHours, duration = timeIntervalHours))
               }
            } else {
               // Reached when the count was non-zero but no latest row came back; the fix is then
               // stored like a first fix.
               if (distanceSpeed.accuracy < ACCURACY_MAX) {
                  insertDistance(distanceSpeed)
               }
            }
         }
      }
   }

   companion object {
      const val ACCURACY_MAX = 70f
   }
}
