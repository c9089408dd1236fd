/*
 * Room DAO for the steps table. insertIfNeed, run as one transaction, decides whether an incoming
 * sample becomes a new row or only refreshes the stored count, and hands the refresh to
 * insertOrUpdateLast; the other members are plain reads, counts and deletes by id.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
interface StepsDao {

  @Query("SELECT * FROM steps WHERE id = :uuid")
  fun getAllStepsById(uuid: String): Observable<List<StepsDBEntity>>

  @Query("DELETE FROM steps")
  fun deleteAllInStepsDB(): Completable

  @Query("DELETE FROM steps WHERE id = :uuid")
  fun deleteStepsById(uuid: String): Completable

  @Query("SELECT * FROM steps WHERE id = :uuid ORDER BY time DESC LIMIT 1")
  fun getLastById(uuid: String): StepsDBEntity?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertSteps(stepsDBEntity: StepsDBEntity)

  /**
   * Touches every row that matches both id and isStart; it returns nothing, so callers cannot tell
   * whether any row changed.
   */
  @Query("UPDATE steps SET count = :count, time = :time WHERE id = :uuid AND isStart = :isStart")
  fun updateLastStepsCount(uuid: String, count: Long, time: Long, isStart: Boolean)

  @Query("SELECT count(*) FROM steps WHERE id = :uuid AND isStart = :isStart")
  fun findCountByIdAndIsStart(uuid: String, isStart: Boolean): Int

  @Query("SELECT count(*) FROM steps WHERE id = :uuid")
  fun findCountById(uuid: String): Int

  /**
   * Counts rows with this id and flag; zero means a fresh row is inserted, otherwise count and
   * time are updated in place.
   */
  fun insertOrUpdateLast(uuid: String, count: Long, time: Long, isStart: Boolean) {
    if (findCountByIdAndIsStart(uuid, isStart) == 0) {
      insertSteps(StepsDBEntity(uuid, count, time, isStart))
    } else {
      updateLastStepsCount(uuid, count, time, isStart)
    }
  }

  /**
   * The first item for an id is stored with isStart = true. Otherwise the time gap to the newest
   * stored row decides: with last.time 10000, an item at 17000 (gap 7000) is inserted as is, while
   * one at 15000 (gap 5000) only updates the count, keeping last.time and setting isStart = false.
   */
  @Transaction
  fun insertIfNeed(item: StepsDBEntity) {
    if (findCountById(item.id) == 0) {
      insertSteps(item.copy(isStart = true))
    } else {
      val last = getLastById(item.id)

      if (last != null) {

        val diff = item.time - last.time
        if (diff >= 7000L) {
          insertSteps(item)
        } else {
          insertOrUpdateLast(uuid = item.id, count = item.count, time = last.time, isStart = false)
        }
      } else {
        insertSteps(item)
      }
    }
  }
}
