/*
 * Persists the user's subscription plans, each with its type, currency, schedule, paid amount,
 * next payment date and last payment error. Insert and update share one bind helper for the first
 * seven parameters, and the update adds the id for its WHERE. The three enums pass through paired
 * enumToString and stringToEnum functions on every write and read. observeLastSubscription and
 * getAllSubscription are a Maybe and a Single that query once per subscription rather than
 * following table changes. insert, update and deleteAll block the caller.
 */
package ooo.just.data.entities.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom.Companion.createMaybe
import androidx.room.RxRoom.Companion.createSingle
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import io.reactivex.Maybe
import io.reactivex.Single

import kotlin.reflect.KClass

import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType

/**
 * Room implementation of UserSubscriptionDao over the user_subscriptions table, keyed by id. The
 * three enums are stored by constant name.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class UserSubscriptionDao_Impl(
  __db: RoomDatabase,
) : UserSubscriptionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserSubscriptionsDBEntity:
      EntityInsertAdapter<UserSubscriptionsDBEntity>

  private val __updateAdapterOfUserSubscriptionsDBEntity:
      EntityDeleteOrUpdateAdapter<UserSubscriptionsDBEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserSubscriptionsDBEntity = object :
        EntityInsertAdapter<UserSubscriptionsDBEntity>() {
      // The default ABORT strategy: inserting an id that is already stored throws.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `user_subscriptions` (`id`,`subscriptionsType`,`currency`,`scheduleType`,`paidAmount`,`nextPaymentDate`,`lastPaymentErrorDetails`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserSubscriptionsDBEntity) {
        __bindUserSubscriptionsDBEntity(statement, entity)
      }
    }
    this.__updateAdapterOfUserSubscriptionsDBEntity = object :
        EntityDeleteOrUpdateAdapter<UserSubscriptionsDBEntity>() {
      // OR REPLACE means that if the rewrite breaks a uniqueness constraint, the conflicting row
      // is deleted instead of the update failing.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `user_subscriptions` SET `id` = ?,`subscriptionsType` = ?,`currency` = ?,`scheduleType` = ?,`paidAmount` = ?,`nextPaymentDate` = ?,`lastPaymentErrorDetails` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserSubscriptionsDBEntity) {
        __bindUserSubscriptionsDBEntity(statement, entity)
        // Index 8 is the WHERE id. Because SET writes the same id at index 1, the key stays as it
        // was.
        statement.bindText(8, entity.id)
      }
    }
  }

  /**
   * Blocking write in a transaction. A second insert of the same id throws, so changes to an
   * existing plan must go through update.
   */
  public override fun insert(subscriptionsDBEntity: UserSubscriptionsDBEntity): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfUserSubscriptionsDBEntity.insert(_connection, subscriptionsDBEntity)
  }

  /**
   * Returns the number of rows changed: 0 when no row has this id.
   */
  public override fun update(subscriptionsDBEntity: UserSubscriptionsDBEntity): Int =
      performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfUserSubscriptionsDBEntity.handle(_connection, subscriptionsDBEntity)
    _result
  }

  /**
   * Runs once per subscription in a read-only transaction. Ids are text, so DESC compares them as
   * strings: "9" sorts after "10" and would be returned first. With no rows, the Maybe completes
   * empty.
   */
  public override fun observeLastSubscription(): Maybe<UserSubscriptionsDBEntity> =
      createMaybe(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM user_subscriptions ORDER BY id DESC LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: UserSubscriptionsDBEntity?
      if (_stmt.step()) {
        _result = __readUserSubscriptionsDBEntity(_stmt)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * A Single of every row, ascending by id as text; an empty table emits an empty list, not an
   * error.
   */
  public override fun getAllSubscription(): Single<List<UserSubscriptionsDBEntity>> =
      createSingle(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM user_subscriptions ORDER BY id"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<UserSubscriptionsDBEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readUserSubscriptionsDBEntity(_stmt))
      }
      _result
    }
  }

  /**
   * Unlike the deleteAll methods of the other DAOs, this one blocks the caller instead of
   * returning a Completable.
   */
  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_subscriptions"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Indices 1 to 7 follow the column order of the INSERT and of the UPDATE SET list.
   */
  private fun __bindUserSubscriptionsDBEntity(statement: SQLiteStatement,
      entity: UserSubscriptionsDBEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, __SubscriptionsType_enumToString(entity.subscriptionsType))
    statement.bindText(3, __CurrencyType_enumToString(entity.currency))
    statement.bindText(4, __ScheduleType_enumToString(entity.scheduleType))
    // paidAmount is widened from Float to Double for storage and narrowed back on read; for
    // example, 9.99f is stored as about 9.9899997711.
    statement.bindDouble(5, entity.paidAmount.toDouble())
    statement.bindText(6, entity.nextPaymentDate)
    statement.bindText(7, entity.lastPaymentErrorDetails)
  }

  /**
   * Each enum column goes through its stringToEnum, so a stored name that is not known throws
   * IllegalArgumentException instead of yielding a value.
   */
  private fun __readUserSubscriptionsDBEntity(_stmt: SQLiteStatement): UserSubscriptionsDBEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfSubscriptionsType: Int = getColumnIndexOrThrow(_stmt, "subscriptionsType")
    val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
    val _columnIndexOfScheduleType: Int = getColumnIndexOrThrow(_stmt, "scheduleType")
    val _columnIndexOfPaidAmount: Int = getColumnIndexOrThrow(_stmt, "paidAmount")
    val _columnIndexOfNextPaymentDate: Int = getColumnIndexOrThrow(_stmt, "nextPaymentDate")
    val _columnIndexOfLastPaymentErrorDetails: Int = getColumnIndexOrThrow(_stmt,
        "lastPaymentErrorDetails")
    val _tmpId: String
    _tmpId = _stmt.getText(_columnIndexOfId)
    val _tmpSubscriptionsType: SubscriptionsType
    _tmpSubscriptionsType = __SubscriptionsType_stringToEnum(_stmt.getText(_columnIndexOfSubscriptionsType))
    val _tmpCurrency: CurrencyType
    _tmpCurrency = __CurrencyType_stringToEnum(_stmt.getText(_columnIndexOfCurrency))
    val _tmpScheduleType: ScheduleType
    _tmpScheduleType = __ScheduleType_stringToEnum(_stmt.getText(_columnIndexOfScheduleType))
    val _tmpPaidAmount: Float
    _tmpPaidAmount = _stmt.getDouble(_columnIndexOfPaidAmount).toFloat()
    val _tmpNextPaymentDate: String
    _tmpNextPaymentDate = _stmt.getText(_columnIndexOfNextPaymentDate)
    val _tmpLastPaymentErrorDetails: String
    _tmpLastPaymentErrorDetails = _stmt.getText(_columnIndexOfLastPaymentErrorDetails)
    return UserSubscriptionsDBEntity(_tmpId,_tmpSubscriptionsType,_tmpCurrency,_tmpScheduleType,_tmpPaidAmount,_tmpNextPaymentDate,_tmpLastPaymentErrorDetails)
  }

  /**
   * Writes the constant name. The when has no else, so adding a SubscriptionsType constant stops
   * this compiling until a branch is added here; the reverse function needs the same branch or
   * such rows fail on read.
   */
  private fun __SubscriptionsType_enumToString(_value: SubscriptionsType): String = when (_value) {
    SubscriptionsType.NoSubscription -> "NoSubscription"
    SubscriptionsType.Free -> "Free"
    SubscriptionsType.Step -> "Step"
    SubscriptionsType.Run -> "Run"
    SubscriptionsType.Drive -> "Drive"
    SubscriptionsType.Work -> "Work"
    SubscriptionsType.Fitness -> "Fitness"
    SubscriptionsType.Pro -> "Pro"
  }

  /**
   * The strings must match the function above exactly, including case, or stored rows become
   * unreadable.
   */
  private fun __SubscriptionsType_stringToEnum(_value: String): SubscriptionsType = when (_value) {
    "NoSubscription" -> SubscriptionsType.NoSubscription
    "Free" -> SubscriptionsType.Free
    "Step" -> SubscriptionsType.Step
    "Run" -> SubscriptionsType.Run
    "Drive" -> SubscriptionsType.Drive
    "Work" -> SubscriptionsType.Work
    "Fitness" -> SubscriptionsType.Fitness
    "Pro" -> SubscriptionsType.Pro
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Renaming a constant leaves existing rows holding the old text, which the reader then rejects.
   */
  private fun __CurrencyType_enumToString(_value: CurrencyType): String = when (_value) {
    CurrencyType.Rub -> "Rub"
    CurrencyType.Usdt -> "Usdt"
    CurrencyType.Sap -> "Sap"
  }

  private fun __CurrencyType_stringToEnum(_value: String): CurrencyType = when (_value) {
    "Rub" -> CurrencyType.Rub
    "Usdt" -> CurrencyType.Usdt
    "Sap" -> CurrencyType.Sap
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * TheeMonth is stored exactly as the constant is spelled, and rows already stored depend on that
   * spelling.
   */
  private fun __ScheduleType_enumToString(_value: ScheduleType): String = when (_value) {
    ScheduleType.Day -> "Day"
    ScheduleType.TwoDays -> "TwoDays"
    ScheduleType.ThreeDays -> "ThreeDays"
    ScheduleType.Week -> "Week"
    ScheduleType.Month -> "Month"
    ScheduleType.TheeMonth -> "TheeMonth"
    ScheduleType.SixMonth -> "SixMonth"
    ScheduleType.Year -> "Year"
  }

  /**
   * Any stored text outside these eight names throws, which aborts the whole read that reached it.
   */
  private fun __ScheduleType_stringToEnum(_value: String): ScheduleType = when (_value) {
    "Day" -> ScheduleType.Day
    "TwoDays" -> ScheduleType.TwoDays
    "ThreeDays" -> ScheduleType.ThreeDays
    "Week" -> ScheduleType.Week
    "Month" -> ScheduleType.Month
    "TheeMonth" -> ScheduleType.TheeMonth
    "SixMonth" -> ScheduleType.SixMonth
    "Year" -> ScheduleType.Year
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
