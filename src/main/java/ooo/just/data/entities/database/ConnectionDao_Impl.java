/*
 * Stores connection rows in a Room table named connection, each made of a connectionId string and
 * a status that a shared Converters instance maps to and from an integer. Writes go through two
 * statement adapters built once in the constructor, one for insert-or-replace and one for update
 * by id. Each write method wraps its work in a transaction that commits only if no exception
 * escapes. Reads come as an RxJava Observable that runs its query again whenever the connection
 * table changes.
 */
package ooo.just.data.entities.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import kotlin.reflect.KClass;
import java.util.concurrent.Callable;

import ooo.just.data.Converters;
import ooo.just.domain.common.ConnectionStatus;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConnectionDao_Impl implements ConnectionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConnectionDBEntity> __insertionAdapterOfConnectionDBEntity;

  // This field is initialized before the constructor body runs, so both adapters can already use
  // it.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<ConnectionDBEntity> __updateAdapterOfConnectionDBEntity;

  public ConnectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConnectionDBEntity = new EntityInsertionAdapter<ConnectionDBEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that hits a uniqueness conflict replace the clashing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `connection` (`connectionId`,`status`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionDBEntity value) {
        if (value.getConnectionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConnectionId());
        }
        stmt.bindLong(2, __converters.connectionToInt(value.getStatus()));
      }
    };
    this.__updateAdapterOfConnectionDBEntity = new EntityDeletionOrUpdateAdapter<ConnectionDBEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `connection` SET `connectionId` = ?,`status` = ? WHERE `connectionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionDBEntity value) {
        if (value.getConnectionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConnectionId());
        }
        stmt.bindLong(2, __converters.connectionToInt(value.getStatus()));
        // The id is bound twice, once as the new value and once as the WHERE key, so an update
        // only rewrites the row that already has this connectionId.
        if (value.getConnectionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConnectionId());
        }
      }
    };
  }

  @Override
  public void insert(final ConnectionDBEntity connectionDBEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConnectionDBEntity.insert(connectionDBEntity);
      // If this mark is missing, the endTransaction call in finally rolls the write back. An
      // exception from insert skips the mark.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ConnectionDBEntity connectionDBEntity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, so the result is 0 when no row has this
      // connectionId.
      _total +=__updateAdapterOfConnectionDBEntity.handle(connectionDBEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsert(final ConnectionDBEntity connectionDBEntity) {
    __db.beginTransaction();
    try {
      // The interface's default updateOrInsert body runs inside this single transaction, so the
      // DAO writes it makes either commit together or, if it throws, roll back together.
      ConnectionDao.DefaultImpls.updateOrInsert(ConnectionDao_Impl.this, connectionDBEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<ConnectionDBEntity> observeLastConnectionStatus(final String connectionName) {
    final String _sql = "SELECT * FROM connection WHERE connectionId = ? LIMIT 1";
    // acquire takes a pooled statement sized for one argument. It is bound once here and reused
    // every time the query below runs again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (connectionName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, connectionName);
    }
    // The table list tells Room which changes trigger a new query. The false argument means the
    // callable does not run inside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"connection"}, new Callable<ConnectionDBEntity>() {
      @Override
      public ConnectionDBEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final ConnectionDBEntity _result;
          // Only the first row is read. When no row matches, the callable returns null.
          if(_cursor.moveToFirst()) {
            final String _tmpConnectionId;
            if (_cursor.isNull(_cursorIndexOfConnectionId)) {
              _tmpConnectionId = null;
            } else {
              _tmpConnectionId = _cursor.getString(_cursorIndexOfConnectionId);
            }
            final ConnectionStatus _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __converters.intToConnection(_tmp);
            _result = new ConnectionDBEntity(_tmpConnectionId,_tmpStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when this callable is garbage collected,
        // because every table change runs the statement again.
        _statement.release();
      }
    });
  }

  public static List<KClass<?>> getRequiredConverters() {
    // The list is empty because the Converters instance is created here directly, so no converter
    // has to be supplied from outside.
    return Collections.emptyList();
  }
}
