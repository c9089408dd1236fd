/*
 * Room DAO for the subscription table, keyed by productId. Writes go through updateOrInsert, while
 * reads expose the newest purchase for a product as an Observable, the full list, the row count
 * and the latest purchaseTime overall.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
interface SubscriptionDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(subscriptionsDBEntity: SubscriptionsDBEntity)

  @Update
  fun update(subscriptionsDBEntity: SubscriptionsDBEntity): Int

  /**
   * update returns the number of rows it changed; 0 means no row has this productId yet, so the
   * entity is inserted instead.
   */
  fun updateOrInsert(subscriptionsDBEntity: SubscriptionsDBEntity) {
    if (update(subscriptionsDBEntity) == 0) {
      insert(subscriptionsDBEntity)
    }
  }

  @Query("SELECT * FROM subscription WHERE productId = :productId ORDER BY purchaseTime DESC LIMIT 1")
  fun observeLastSubscription(productId: String): Observable<SubscriptionsDBEntity>

  @Query("SELECT * FROM subscription")
  fun getAllSubscription(): List<SubscriptionsDBEntity>

  @Query("SELECT COUNT(*) FROM subscription")
  fun getCountSubscription(): Long

  @Query("SELECT purchaseTime FROM subscription ORDER BY purchaseTime DESC LIMIT 1")
  fun getLastTimeForActiveSubscription(): Long

  @Query("DELETE FROM subscription")
  fun deleteAll(): Completable

  /**
   * The comparison is strict, so a row whose purchaseTime equals time is kept.
   */
  @Query("DELETE FROM subscription WHERE purchaseTime < :time")
  fun clearAllNotActive(time: Long): Completable
}
