/*
 * Room access to the subscription table through RxJava types. updateOrInsert combines the update
 * and insert calls into an upsert keyed on the primary key.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface UserSubscriptionDao {
    @Insert
    fun insert(subscriptionsDBEntity: UserSubscriptionsDBEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(subscriptionsDBEntity: UserSubscriptionsDBEntity): Int

    /**
     * update returns how many rows matched the entity's id. Only when none matched is the entity
     * inserted, so each id keeps a single row.
     */
    fun updateOrInsert(subscriptionsDBEntity: UserSubscriptionsDBEntity) {
        val updateInt = update(subscriptionsDBEntity)
        if (updateInt == 0) {
            insert(subscriptionsDBEntity)
        }
    }

    /**
     * id is a String, so the ordering is textual: "9" sorts after "10". With no rows, the Maybe
     * completes empty.
     */
    @Query("SELECT * FROM $USER_SUBSCRIPTION_TABLE ORDER BY id DESC LIMIT 1")
    fun observeLastSubscription(): Maybe<UserSubscriptionsDBEntity>

    @Query("SELECT * FROM $USER_SUBSCRIPTION_TABLE ORDER BY id")
    fun getAllSubscription(): Single<List<UserSubscriptionsDBEntity>>

    @Query("DELETE FROM $USER_SUBSCRIPTION_TABLE")
    fun deleteAll()
}
