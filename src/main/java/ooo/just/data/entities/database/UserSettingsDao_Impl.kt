/*
 * Implements UserSettingsDao on a RoomDatabase with hand-prepared SQLite statements. An insert
 * adapter and an update adapter are built once in init, and both bind the eleven columns of
 * UserSettingsDBEntity in one fixed order; getSettings reads the same columns back into a new
 * entity. Currency and visibility values pass through a shared Converters instance as text, and
 * booleans are stored as 1 or 0. insert and deleteAllInUserSettingsDB block the calling thread
 * inside a write transaction, while updateSettings and getSettings return Rx types that do their
 * work when subscribed.
 */
package ooo.just.data.entities.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.reflect.KClass

import ooo.just.data.Converters
import ooo.just.domain.common.UserSocialVisibility
import ooo.just.domain.common.WageCurrency

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:wrapping")
public class UserSettingsDao_Impl(
    __db: RoomDatabase,
) : UserSettingsDao {
    /**
     * Every method borrows its connections from this database; init sets it from the constructor
     * parameter of the same name.
     */
    private val __db: RoomDatabase

    /**
     * One converter instance is shared by both adapters and getSettings, so the text written for a
     * value is read back through the matching from-string method.
     */
    private val __converters: Converters = Converters()

    private val __insertAdapterOfUserSettingsDBEntity: EntityInsertAdapter<UserSettingsDBEntity>

    private val __updateAdapterOfUserSettingsDBEntity: EntityDeleteOrUpdateAdapter<UserSettingsDBEntity>
    init {
        this.__db = __db
        // Placeholders 1 to 11 follow the column list in createQuery, so bind must keep the same
        // order, and adding a column means changing both. OR REPLACE removes any existing row with
        // the same id before inserting, so inserting settings for an id that is already stored
        // overwrites them instead of failing.
        this.__insertAdapterOfUserSettingsDBEntity = object : EntityInsertAdapter<UserSettingsDBEntity>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_settings` (`id`,`currency`,`phoneNumberVisibility`,`canAddMeToContacts`,`canMessageMe`,`canTrackMyOnlineStatus`,`contactSync`,`hideMeInSearchResults`,`isWageHidden`,`isCareerTabHidden`,`isSportClubTabHidden`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: UserSettingsDBEntity) {
                statement.bindText(1, entity.id)
                // A null from the converter is bound as SQL NULL; getSettings later refuses such a
                // row with an error, because the entity field cannot hold null.
                val _tmpCurrency: String? = __converters.wageCurrencyToString(entity.currency)
                if (_tmpCurrency == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpCurrency)
                }
                val _tmpPhoneNumberVisibility: String? =
                    __converters.userSocialVisibilityToString(entity.phoneNumberVisibility)
                if (_tmpPhoneNumberVisibility == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpPhoneNumberVisibility)
                }
                val _tmpCanAddMeToContacts: String? =
                    __converters.userSocialVisibilityToString(entity.canAddMeToContacts)
                if (_tmpCanAddMeToContacts == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpCanAddMeToContacts)
                }
                val _tmpCanMessageMe: String? =
                    __converters.userSocialVisibilityToString(entity.canMessageMe)
                if (_tmpCanMessageMe == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpCanMessageMe)
                }
                val _tmpCanTrackMyOnlineStatus: String? =
                    __converters.userSocialVisibilityToString(entity.canTrackMyOnlineStatus)
                if (_tmpCanTrackMyOnlineStatus == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpCanTrackMyOnlineStatus)
                }
                // Booleans are written as integers, true as 1 and false as 0; for example
                // contactSync = true binds 1 at position 7.
                val _tmp: Int = if (entity.contactSync) 1 else 0
                statement.bindLong(7, _tmp.toLong())
                val _tmp_1: Int = if (entity.hideMeInSearchResults) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
                val _tmp_2: Int = if (entity.isWageHidden) 1 else 0
                statement.bindLong(9, _tmp_2.toLong())
                val _tmp_3: Int = if (entity.isCareerTabHidden) 1 else 0
                statement.bindLong(10, _tmp_3.toLong())
                val _tmp_4: Int = if (entity.isSportClubTabHidden) 1 else 0
                statement.bindLong(11, _tmp_4.toLong())
            }
        }
        // Binds the same eleven values as the insert adapter, in the same order, and then the id
        // again at position 12 for the WHERE clause. The row is matched by its id, and the id
        // column is rewritten with that same value. When no row has that id, the statement changes
        // nothing and raises no conflict; ABORT only takes effect if a constraint fails.
        this.__updateAdapterOfUserSettingsDBEntity = object : EntityDeleteOrUpdateAdapter<UserSettingsDBEntity>() {
            protected override fun createQuery(): String = "UPDATE OR ABORT `user_settings` SET `id` = ?,`currency` = ?,`phoneNumberVisibility` = ?,`canAddMeToContacts` = ?,`canMessageMe` = ?,`canTrackMyOnlineStatus` = ?,`contactSync` = ?,`hideMeInSearchResults` = ?,`isWageHidden` = ?,`isCareerTabHidden` = ?,`isSportClubTabHidden` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: UserSettingsDBEntity) {
                statement.bindText(1, entity.id)
                val _tmpCurrency: String? = __converters.wageCurrencyToString(entity.currency)
                if (_tmpCurrency == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpCurrency)
                }
                val _tmpPhoneNumberVisibility: String? =
                    __converters.userSocialVisibilityToString(entity.phoneNumberVisibility)
                if (_tmpPhoneNumberVisibility == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpPhoneNumberVisibility)
                }
                val _tmpCanAddMeToContacts: String? =
                    __converters.userSocialVisibilityToString(entity.canAddMeToContacts)
                if (_tmpCanAddMeToContacts == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpCanAddMeToContacts)
                }
                val _tmpCanMessageMe: String? =
                    __converters.userSocialVisibilityToString(entity.canMessageMe)
                if (_tmpCanMessageMe == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpCanMessageMe)
                }
                val _tmpCanTrackMyOnlineStatus: String? =
                    __converters.userSocialVisibilityToString(entity.canTrackMyOnlineStatus)
                if (_tmpCanTrackMyOnlineStatus == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpCanTrackMyOnlineStatus)
                }
                val _tmp: Int = if (entity.contactSync) 1 else 0
                statement.bindLong(7, _tmp.toLong())
                val _tmp_1: Int = if (entity.hideMeInSearchResults) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
                val _tmp_2: Int = if (entity.isWageHidden) 1 else 0
                statement.bindLong(9, _tmp_2.toLong())
                val _tmp_3: Int = if (entity.isCareerTabHidden) 1 else 0
                statement.bindLong(10, _tmp_3.toLong())
                val _tmp_4: Int = if (entity.isSportClubTabHidden) 1 else 0
                statement.bindLong(11, _tmp_4.toLong())
                // SQLite treats an unbound parameter as NULL, so without this bind the WHERE
                // clause would match no row.
                statement.bindText(12, entity.id)
            }
        }
    }

    public override fun insert(settings: UserSettingsDBEntity) {
        // Runs writable, in a transaction, and blocking. The call returns only after the row is
        // written, and any SQLite error is thrown to the caller.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfUserSettingsDBEntity.insert(_connection, settings)
        }
    }

    /**
     * handle runs the UPDATE in a write transaction when the Completable is subscribed. Its
     * changed-row count is discarded, so an update that matches no row still completes normally.
     */
    public override fun updateSettings(settings: UserSettingsDBEntity): Completable = RxRoom.createCompletable(__db, false, true) { _connection ->
        __updateAdapterOfUserSettingsDBEntity.handle(_connection, settings)
    }

    public override fun getSettings(): Single<UserSettingsDBEntity> {
        val _sql: String = "SELECT * FROM user_settings LIMIT 1"
        // Runs read-only and outside a transaction. The statement is prepared inside the lambda,
        // so each subscription runs a fresh query.
        return RxRoom.createSingle(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column indices are looked up by name rather than assumed, so the column order of
                // the table does not matter; a missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
                val _columnIndexOfPhoneNumberVisibility: Int = getColumnIndexOrThrow(_stmt, "phoneNumberVisibility")
                val _columnIndexOfCanAddMeToContacts: Int = getColumnIndexOrThrow(_stmt, "canAddMeToContacts")
                val _columnIndexOfCanMessageMe: Int = getColumnIndexOrThrow(_stmt, "canMessageMe")
                val _columnIndexOfCanTrackMyOnlineStatus: Int = getColumnIndexOrThrow(_stmt, "canTrackMyOnlineStatus")
                val _columnIndexOfContactSync: Int = getColumnIndexOrThrow(_stmt, "contactSync")
                val _columnIndexOfHideMeInSearchResults: Int = getColumnIndexOrThrow(_stmt, "hideMeInSearchResults")
                val _columnIndexOfIsWageHidden: Int = getColumnIndexOrThrow(_stmt, "isWageHidden")
                val _columnIndexOfIsCareerTabHidden: Int = getColumnIndexOrThrow(_stmt, "isCareerTabHidden")
                val _columnIndexOfIsSportClubTabHidden: Int = getColumnIndexOrThrow(_stmt, "isSportClubTabHidden")
                val _result: UserSettingsDBEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCurrency: WageCurrency
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfCurrency)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfCurrency)
                    }
                    val _tmp_1: WageCurrency? = __converters.wageCurrencyFromString(_tmp)
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'ooo.just.domain.common.WageCurrency', but it was NULL.")
                    } else {
                        _tmpCurrency = _tmp_1
                    }
                    val _tmpPhoneNumberVisibility: UserSocialVisibility
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfPhoneNumberVisibility)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfPhoneNumberVisibility)
                    }
                    val _tmp_3: UserSocialVisibility? = __converters.userSocialVisibilityFromString(_tmp_2)
                    if (_tmp_3 == null) {
                        error("Expected NON-NULL 'ooo.just.domain.common.UserSocialVisibility', but it was NULL.")
                    } else {
                        _tmpPhoneNumberVisibility = _tmp_3
                    }
                    val _tmpCanAddMeToContacts: UserSocialVisibility
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOfCanAddMeToContacts)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfCanAddMeToContacts)
                    }
                    val _tmp_5: UserSocialVisibility? = __converters.userSocialVisibilityFromString(_tmp_4)
                    if (_tmp_5 == null) {
                        error("Expected NON-NULL 'ooo.just.domain.common.UserSocialVisibility', but it was NULL.")
                    } else {
                        _tmpCanAddMeToContacts = _tmp_5
                    }
                    val _tmpCanMessageMe: UserSocialVisibility
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOfCanMessageMe)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfCanMessageMe)
                    }
                    val _tmp_7: UserSocialVisibility? = __converters.userSocialVisibilityFromString(_tmp_6)
                    if (_tmp_7 == null) {
                        error("Expected NON-NULL 'ooo.just.domain.common.UserSocialVisibility', but it was NULL.")
                    } else {
                        _tmpCanMessageMe = _tmp_7
                    }
                    val _tmpCanTrackMyOnlineStatus: UserSocialVisibility
                    val _tmp_8: String?
                    if (_stmt.isNull(_columnIndexOfCanTrackMyOnlineStatus)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getText(_columnIndexOfCanTrackMyOnlineStatus)
                    }
                    val _tmp_9: UserSocialVisibility? = __converters.userSocialVisibilityFromString(_tmp_8)
                    if (_tmp_9 == null) {
                        error("Expected NON-NULL 'ooo.just.domain.common.UserSocialVisibility', but it was NULL.")
                    } else {
                        _tmpCanTrackMyOnlineStatus = _tmp_9
                    }
                    val _tmpContactSync: Boolean
                    val _tmp_10: Int
                    // Any nonzero stored value reads as true, so 1 gives true and 0 gives false,
                    // mirroring how bind wrote them.
                    _tmp_10 = _stmt.getLong(_columnIndexOfContactSync).toInt()
                    _tmpContactSync = _tmp_10 != 0
                    val _tmpHideMeInSearchResults: Boolean
                    val _tmp_11: Int
                    _tmp_11 = _stmt.getLong(_columnIndexOfHideMeInSearchResults).toInt()
                    _tmpHideMeInSearchResults = _tmp_11 != 0
                    val _tmpIsWageHidden: Boolean
                    val _tmp_12: Int
                    _tmp_12 = _stmt.getLong(_columnIndexOfIsWageHidden).toInt()
                    _tmpIsWageHidden = _tmp_12 != 0
                    val _tmpIsCareerTabHidden: Boolean
                    val _tmp_13: Int
                    _tmp_13 = _stmt.getLong(_columnIndexOfIsCareerTabHidden).toInt()
                    _tmpIsCareerTabHidden = _tmp_13 != 0
                    val _tmpIsSportClubTabHidden: Boolean
                    val _tmp_14: Int
                    _tmp_14 = _stmt.getLong(_columnIndexOfIsSportClubTabHidden).toInt()
                    _tmpIsSportClubTabHidden = _tmp_14 != 0
                    _result =
                        UserSettingsDBEntity(
                            _tmpId,
                            _tmpCurrency,
                            _tmpPhoneNumberVisibility,
                            _tmpCanAddMeToContacts,
                            _tmpCanMessageMe,
                            _tmpCanTrackMyOnlineStatus,
                            _tmpContactSync,
                            _tmpHideMeInSearchResults,
                            _tmpIsWageHidden,
                            _tmpIsCareerTabHidden,
                            _tmpIsSportClubTabHidden,
                        )
                } else {
                    // An empty table yields null here, so no entity is emitted and the Single is
                    // left to report the missing row.
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the prepared statement even when a converter check
                // or a missing column throws.
                _stmt.close()
            }
        }
    }

    public override fun deleteAllInUserSettingsDB() {
        val _sql: String = "DELETE FROM user_settings"
        // Deletes every row in one blocking write transaction; on an empty table it changes
        // nothing and does not fail.
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Returns no classes, because Converters is created directly in this class with its
         * no-argument constructor rather than supplied from outside.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
