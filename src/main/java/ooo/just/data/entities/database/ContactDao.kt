/*
 * Room access to the contacts table, where REPLACE inserts overwrite a row with the same id and
 * getAllContacts emits the full list again as contacts change.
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
interface ContactDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContact(contact: ContactDBEntity): Completable

    /**
     * Has no Rx return type, so it runs synchronously on the calling thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContacts(contacts: List<ContactDBEntity>)

    @Query("SELECT * FROM contacts")
    fun getAllContacts(): Observable<List<ContactDBEntity>>

    /**
     * Deletes by alias rather than by the id key, so every row sharing that alias is removed.
     */
    @Transaction
    @Query("DELETE FROM contacts WHERE alias = :alias")
    fun deleteContact(alias: String): Completable

    @Transaction
    @Query("DELETE FROM contacts")
    fun deleteAllInContactsDB()
}
