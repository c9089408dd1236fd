/*
 * Declares the Room queries on the user_activities table. The isStart column splits the rows in
 * two. The row with isStart = 1 is the started one, watched through getStartActivity. Rows with 0
 * are the ones getAllNotSendToServerActivities lists and deleteAllFinishedActivities removes.
 * Methods with Rx return types run when subscribed, while the List and nullable methods block the
 * calling thread.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface ActivitiesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertActivity(userActivitiesDBEntity: UserActivitiesDBEntity): Completable

    @Update
    fun updateActivity(userActivitiesDBEntity: UserActivitiesDBEntity): Completable

    @Query("SELECT * FROM user_activities WHERE isStart = 0")
    fun getAllNotSendToServerActivities(): List<UserActivitiesDBEntity>

    /**
     * There is no ORDER BY, so if several rows have isStart = 1, only one is emitted and SQLite
     * picks which.
     */
    @Query("SELECT * FROM user_activities WHERE isStart = 1 LIMIT 1")
    fun getStartActivity(): Observable<UserActivitiesDBEntity>

    @Query("SELECT COUNT(*) FROM user_activities")
    fun getCountUserActivity(): Single<Long>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM user_activities WHERE id = :id LIMIT 1")
    fun findActivityById(id: String): UserActivitiesDBEntity?

    @Query("DELETE FROM user_activities WHERE id = :uuid")
    fun deleteActivitiesById(uuid: String): Completable

    @Query("DELETE FROM user_activities WHERE isStart = 0")
    fun deleteAllFinishedActivities(): Completable

    @Query("DELETE FROM user_activities")
    fun deleteAllActivities(): Completable
}
