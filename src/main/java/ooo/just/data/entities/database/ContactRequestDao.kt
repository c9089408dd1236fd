/*
 * Declares access to the requests table: single inserts, deletes and the query are reactive, while
 * the bulk insert and clear-all return nothing and run on the caller's thread.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
interface ContactRequestDao {
    /**
     * REPLACE overwrites a row with a clashing key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRequest(request: ContactRequestDBEntity): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRequests(requests: List<ContactRequestDBEntity>)

    /**
     * The Observable emits again whenever requests changes.
     */
    @Query("SELECT * FROM requests ORDER BY alias ASC")
    fun getAllRequests(): Observable<List<ContactRequestDBEntity>>

    @Query("DELETE FROM requests WHERE alias = :alias")
    fun deleteRequest(alias: String): Completable

    @Query("DELETE FROM requests")
    fun deleteAllInRequestsDB()
}
