/*
 * Implements FavoriteUserDao on a RoomDatabase through SQLite connections. A single insert adapter
 * binds an entity's seven fields to an INSERT OR REPLACE statement. Each DAO method wraps its work
 * in a lambda, which RxRoom runs when the returned Completable or Observable is subscribed, or
 * which performBlocking runs immediately. Reads prepare a statement, map each row to a
 * FavoriteUserDBEntity by column index and close the statement in finally.
 */
package ooo.just.data.entities.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import io.reactivex.Completable
import io.reactivex.Observable

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName", "RedundantSuppression")
class FavoriteUserDao_Impl(
   __db: RoomDatabase
) : FavoriteUserDao {

   /**
    * Assigned once in init from the constructor argument; every method runs its work through this
    * database.
    */
   private val __db: RoomDatabase

   /**
    * Shared by insertFavorite and insertFavorites. Under REPLACE, a row with an existing id is
    * overwritten instead of failing the insert.
    */
   private val __insertAdapterOfFavoriteUserDBEntity: EntityInsertAdapter<FavoriteUserDBEntity> =
      object : EntityInsertAdapter<FavoriteUserDBEntity>() {
         protected override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `favorites` (`id`,`alias`,`name`,`userDescription`,`avatarUrl`,`addedDate`,`online`) VALUES (?,?,?,?,?,?,?)"
         }

         // Bind indices are 1-based and follow the column order in createQuery; changing one
         // without the other puts values into the wrong columns.
         protected override fun bind(
            statement: SQLiteStatement,
            entity: FavoriteUserDBEntity
         ) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.alias)
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.userDescription)
            // A null avatar is bound with bindNull, because bindText only takes non-null text.
            if (entity.avatarUrl == null) {
               statement.bindNull(5)
            } else {
               statement.bindText(5, entity.avatarUrl)
            }
            statement.bindText(6, entity.addedDate)
            // SQLite has no boolean type, so online is stored as 1 or 0, and the read path maps
            // any non-zero value back to true.
            val _tmp: Int = if (entity.online) 1 else 0
            statement.bindLong(7, _tmp.toLong())
         }
      }

   init {
      this.__db = __db
   }

   override fun insertFavorite(favoriteUser: FavoriteUserDBEntity): Completable {
      // Nothing touches the database until the returned Completable is subscribed.
      return RxRoom.createCompletable(__db, false, true, object : Function1<SQLiteConnection, Unit> {
         override fun invoke(_connection: SQLiteConnection) {
            __insertAdapterOfFavoriteUserDBEntity.insert(_connection, favoriteUser)
         }
      })
   }

   override fun insertFavorites(favoriteUsers: List<FavoriteUserDBEntity>) {
      // performBlocking runs on the calling thread and returns only after the whole list is
      // inserted; an empty list inserts nothing.
      performBlocking(__db, false, true, object : Function1<SQLiteConnection, Unit> {
         override fun invoke(_connection: SQLiteConnection) {
            __insertAdapterOfFavoriteUserDBEntity.insert(_connection, favoriteUsers)
         }
      })
   }

   override fun getAllFavorites(): Observable<List<FavoriteUserDBEntity>> {
      val _sql: String = "SELECT * FROM favorites ORDER BY alias ASC"
      // The table-name array tells Room which table's changes should re-run the query and emit a
      // new list.
      return RxRoom.createObservable(
         __db,
         false,
         arrayOf<String>("favorites"),
         object : Function1<SQLiteConnection, List<FavoriteUserDBEntity>> {
            override fun invoke(_connection: SQLiteConnection): List<FavoriteUserDBEntity> {
               val _stmt: SQLiteStatement = _connection.prepare(_sql)
               try {
                  // Column indices are looked up by name once per query, so the column order of
                  // SELECT * does not matter; a missing column throws.
                  val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                  val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
                  val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                  val _columnIndexOfUserDescription: Int =
                     getColumnIndexOrThrow(_stmt, "userDescription")
                  val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
                  val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
                  val _columnIndexOfOnline: Int = getColumnIndexOrThrow(_stmt, "online")
                  val _result: MutableList<FavoriteUserDBEntity> = ArrayList<FavoriteUserDBEntity>()
                  // Each step() advances one row, so an empty table yields an empty list rather
                  // than null.
                  while (_stmt.step()) {
                     val _item: FavoriteUserDBEntity
                     val _tmpId: String
                     _tmpId = _stmt.getText(_columnIndexOfId)
                     val _tmpAlias: String
                     _tmpAlias = _stmt.getText(_columnIndexOfAlias)
                     val _tmpName: String
                     _tmpName = _stmt.getText(_columnIndexOfName)
                     val _tmpUserDescription: String
                     _tmpUserDescription = _stmt.getText(_columnIndexOfUserDescription)
                     val _tmpAvatarUrl: String?
                     if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
                        _tmpAvatarUrl = null
                     } else {
                        _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                     }
                     val _tmpAddedDate: String
                     _tmpAddedDate = _stmt.getText(_columnIndexOfAddedDate)
                     val _tmpOnline: Boolean
                     val _tmp: Int
                     _tmp = _stmt.getLong(_columnIndexOfOnline).toInt()
                     _tmpOnline = _tmp != 0
                     _item = FavoriteUserDBEntity(_tmpId, _tmpAlias, _tmpName, _tmpUserDescription, _tmpAvatarUrl, _tmpAddedDate, _tmpOnline)
                     _result.add(_item)
                  }
                  return _result
               } finally {
                  // The statement is closed in finally, so an exception while mapping rows does
                  // not leave it open.
                  _stmt.close()
               }
            }
         })
   }

   override fun deleteFavorite(alias: String): Completable {
      return RxRoom.createCompletable(__db, false, true, object : Function1<SQLiteConnection, Unit> {
         override fun invoke(_connection: SQLiteConnection) {
            // The alias is bound as a parameter instead of being joined into the SQL text.
            val _sql: String = "DELETE FROM favorites WHERE alias = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
               var _argIndex: Int = 1
               _stmt.bindText(_argIndex, alias)
               // A single step() runs the DELETE; matching no rows is not an error.
               _stmt.step()
            } finally {
               _stmt.close()
            }
         }
      })
   }

   override fun deleteAllInFavoritesDB() {
      performBlocking(__db, false, true, object : Function1<SQLiteConnection, Unit> {
         override fun invoke(_connection: SQLiteConnection) {
            val _sql: String = "DELETE FROM favorites"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
               // A single step() empties the table, and it runs synchronously like
               // insertFavorites.
               _stmt.step()
            } finally {
               _stmt.close()
            }
         }
      })
   }

   companion object {
      /**
       * Returns no type converters, because every column is bound with the built-in text, long or
       * null calls shown above.
       */
      fun getRequiredConverters(): List<KClass<*>> {
         return emptyList<KClass<*>>()
      }
   }
}
