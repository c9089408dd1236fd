/*
 * Declares the Room operations for the user settings table: an insert that replaces a row with the
 * same id, an update by primary key returned as a Completable, a read of one row as a Single, and
 * deletion of every row.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface UserSettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: UserSettingsDBEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateSettings(settings: UserSettingsDBEntity): Completable

    @Query("SELECT * FROM user_settings LIMIT 1")
    fun getSettings(): Single<UserSettingsDBEntity>

    @Query("DELETE FROM user_settings")
    fun deleteAllInUserSettingsDB()
}
