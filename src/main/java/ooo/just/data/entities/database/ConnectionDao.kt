/*
 * Keeps one status row per connection, written through updateOrInsert and read back as an
 * Observable of that row.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Observable

@Dao
interface ConnectionDao {

    /**
     * IGNORE leaves an existing row untouched, so insert alone never overwrites a stored status.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(connectionDBEntity: ConnectionDBEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(connectionDBEntity: ConnectionDBEntity): Int

    @Transaction
    fun updateOrInsert(connectionDBEntity: ConnectionDBEntity) {
        // update returns the count of changed rows; 0 means no row has this connectionId yet, so
        // insert adds it, and @Transaction runs both steps together.
        if (update(connectionDBEntity) == 0) {
            insert(connectionDBEntity)
        }
    }

    @Query("SELECT * FROM connections WHERE connectionId = :connectionName")
    fun observeLastConnectionStatus(connectionName: String): Observable<ConnectionDBEntity>
}
