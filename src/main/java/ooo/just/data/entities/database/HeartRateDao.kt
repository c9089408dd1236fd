/*
 * Room data access for heart_rate rows covers inserts, lookups by id, deletes, a count update, and
 * a transaction that merges a new reading into the stored one. Methods returning Observable or
 * Completable hand their work to RxJava. The rest run synchronously, and insertOrUpdateIfNeed
 * calls them in sequence inside one transaction, so its read-then-write is not interleaved with
 * other writes.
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
interface HeartRateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHeartRate(item: HeartRateDBEntity)

    @Query("SELECT count(id) from heart_rate WHERE id = :uuid")
    fun findCountById(uuid: String): Int

    @Query("Select * From heart_rate Where id = :uuid Order By time ASC")
    fun getAllHeartRateById(uuid: String): Observable<List<HeartRateDBEntity>>

    @Query("Select * From heart_rate Where id = :uuid Order By time DESC LIMIT 1")
    fun getLastById(uuid: String): HeartRateDBEntity?

    @Query("Select * From heart_rate Where id = :uuid Order By time DESC LIMIT 1")
    fun getLastHeartRate(uuid: String): Observable<HeartRateDBEntity>

    @Query("DELETE From heart_rate Where id = :uuid")
    fun deleteAllHeartRateDataById(uuid: String): Completable

    @Query("DELETE From heart_rate")
    fun deleteAllHeartRateData(): Completable

    /**
     * Matches on both id and time, so only the row whose time equals the given time changes.
     */
    @Query("UPDATE heart_rate SET count=:count WHERE id = :uuid AND time = :time")
    fun updateLastHeartRateCount(uuid: String, count: Long, time: Long)

    // Raises the last record's count if it grew, otherwise adds a new record once enough time has passed.
    @Transaction
    fun insertOrUpdateIfNeed(item: HeartRateDBEntity) {
        if (findCountById(item.id) == 0) {
            insertHeartRate(item)
        } else {
            getLastById(item.id)?.let { lastItem ->
                val timeGap = item.time - lastItem.time
                // Example: the last row has count 80 at time 10000. A reading of 95 at 12000
                // updates the count to 95 and keeps time 10000. A reading of 70 at 17000 (gap
                // 7000) calls insertHeartRate. A reading of 70 at 15000 writes nothing.
                when {
                    (item.count > lastItem.count) -> {
                        updateLastHeartRateCount(lastItem.id, item.count, lastItem.time)
                    }
                    timeGap >= 7000L -> {
                        insertHeartRate(item)
                    }
                }
            } ?: insertHeartRate(item)
        }
    }
}
