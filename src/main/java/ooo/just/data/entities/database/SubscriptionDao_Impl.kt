/*
 * Keeps purchased subscription records, one per productId, each with its token and purchase time.
 * The anonymous insert adapter replaces any row with the same productId. The update adapter
 * rewrites a row matched by productId. Both adapters bind the same three columns in the same
 * order. Reads include a blocking list and counts, plus an Observable of the latest purchase for
 * one product that re-runs whenever subscriptions changes. Deletes, including clearing rows older
 * than a given time, are Completables that run only when subscribed.
 */
package ooo.just.data.entities.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom.Companion.createCompletable
import androidx.room.RxRoom.Companion.createObservable
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import io.reactivex.Completable
import io.reactivex.Observable

import kotlin.reflect.KClass

/**
 * Room implementation of SubscriptionDao over the subscriptions table, keyed by productId.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class SubscriptionDao_Impl(
  __db: RoomDatabase,
) : SubscriptionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSubscriptionsDBEntity: EntityInsertAdapter<SubscriptionsDBEntity>

  private val __updateAdapterOfSubscriptionsDBEntity:
      EntityDeleteOrUpdateAdapter<SubscriptionsDBEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSubscriptionsDBEntity = object :
        EntityInsertAdapter<SubscriptionsDBEntity>() {
      // OR REPLACE means inserting a productId that is already stored deletes the old row first,
      // so a renewed purchase overwrites it instead of adding a duplicate.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `subscriptions` (`productId`,`token`,`purchaseTime`) VALUES (?,?,?)"

      // Indices 1 to 3 follow the column list of the INSERT.
      protected override fun bind(statement: SQLiteStatement, entity: SubscriptionsDBEntity) {
        statement.bindText(1, entity.productId)
        statement.bindText(2, entity.token)
        statement.bindLong(3, entity.purchaseTime)
      }
    }
    this.__updateAdapterOfSubscriptionsDBEntity = object :
        EntityDeleteOrUpdateAdapter<SubscriptionsDBEntity>() {
      // OR ABORT means a constraint failure undoes this statement and throws.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `subscriptions` SET `productId` = ?,`token` = ?,`purchaseTime` = ? WHERE `productId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SubscriptionsDBEntity) {
        statement.bindText(1, entity.productId)
        statement.bindText(2, entity.token)
        statement.bindLong(3, entity.purchaseTime)
        // Index 4 binds the WHERE clause, so the row is found by its productId. Because SET writes
        // the same value, the key does not change here.
        statement.bindText(4, entity.productId)
      }
    }
  }

  public override fun insert(subscriptionsDBEntity: SubscriptionsDBEntity): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfSubscriptionsDBEntity.insert(_connection, subscriptionsDBEntity)
  }

  /**
   * Returns the number of rows changed: 0 when no row has this productId.
   */
  public override fun update(subscriptionsDBEntity: SubscriptionsDBEntity): Int =
      performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfSubscriptionsDBEntity.handle(_connection, subscriptionsDBEntity)
    _result
  }

  /**
   * With one row per productId, the ORDER BY simply picks that row. No match gives null, which
   * RxJava cannot carry as an item, so that run emits nothing.
   */
  public override fun observeLastSubscription(productId: String): Observable<SubscriptionsDBEntity> =
      createObservable(__db, false, arrayOf("subscriptions")) { _connection ->
    val _sql: String =
        "SELECT * FROM subscriptions WHERE productId = ? ORDER BY purchaseTime DESC LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, productId)
      val _result: SubscriptionsDBEntity?
      if (_stmt.step()) {
        _result = __readSubscriptionsDBEntity(_stmt)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Blocking and read-only; with no ORDER BY, rows come in whatever order SQLite returns.
   */
  public override fun getAllSubscription(): List<SubscriptionsDBEntity> = performBlocking(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM subscriptions"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<SubscriptionsDBEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readSubscriptionsDBEntity(_stmt))
      }
      _result
    }
  }

  public override fun getCountSubscription(): Long = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT COUNT(*) FROM subscriptions"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Long
      // COUNT(*) always returns one row, so the else branch only guards the shape of the code.
      if (_stmt.step()) {
        _result = _stmt.getLong(0)
      } else {
        _result = 0L
      }
      _result
    }
  }

  /**
   * With no rows the result is 0.
   */
  public override fun getLastTimeForActiveSubscription(): Long = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT purchaseTime FROM subscriptions ORDER BY purchaseTime DESC LIMIT 1"
    // Takes the latest purchaseTime across all products; for example, rows at 500 and 900 give
    // 900.
    _connection.prepare(_sql).use { _stmt ->
      val _result: Long
      if (_stmt.step()) {
        _result = _stmt.getLong(0)
      } else {
        _result = 0L
      }
      _result
    }
  }

  public override fun deleteAll(): Completable = createCompletable(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM subscriptions"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deletes strictly older rows: time 1000 removes a row bought at 999 but keeps one bought at
   * 1000.
   */
  public override fun clearAllNotActive(time: Long): Completable = createCompletable(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM subscriptions WHERE purchaseTime < ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, time)
      _stmt.step()
    }
  }

  /**
   * Looks columns up by name on every row; a missing column throws.
   */
  private fun __readSubscriptionsDBEntity(_stmt: SQLiteStatement): SubscriptionsDBEntity {
    val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
    val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
    val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
    val _tmpProductId: String
    _tmpProductId = _stmt.getText(_columnIndexOfProductId)
    val _tmpToken: String
    _tmpToken = _stmt.getText(_columnIndexOfToken)
    val _tmpPurchaseTime: Long
    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
    return SubscriptionsDBEntity(_tmpProductId,_tmpToken,_tmpPurchaseTime)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
