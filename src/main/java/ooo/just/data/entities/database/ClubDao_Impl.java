/*
 * Stores and reads club records in the `club` table of a Room database, turning each ClubDBEntity
 * into one row and back. Writes go through three reusable statement objects, built once in the
 * constructor and shared by every call: an insert-or-replace adapter, an update adapter keyed on
 * `id`, and a delete-all statement. Nested objects such as country, city, photos, settings, league
 * and discipline are stored as strings through a shared Converters instance. Booleans are stored
 * as 1 or 0, and the organization type is stored as its constant name. Each write runs inside its
 * own transaction, and each read acquires a query, walks the cursor and releases both in a finally
 * block.
 */
package ooo.just.data.entities.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import kotlin.reflect.KClass;

import ooo.just.data.Converters;
import ooo.just.domain.common.OrganizationType;
import ooo.just.domain.entities.CityEntity;
import ooo.just.domain.entities.CountryEntity;
import ooo.just.domain.entities.JustDisciplineEntity;
import ooo.just.domain.entities.LeagueEntity;
import ooo.just.domain.entities.MediaPhotoEntity;
import ooo.just.domain.entities.SportClubSettingsEntity;

/**
 * Implements ClubDao against one RoomDatabase; every method uses the same database handle and
 * statement objects held in the fields below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClubDao_Impl implements ClubDao {
  // Database handle shared by all adapters and queries; it owns the transactions begun and ended
  // in each write method.
  private final RoomDatabase __db;

  // Reusable insert statement whose placeholders are filled by its bind method; used by insert.
  private final EntityInsertionAdapter<ClubDBEntity> __insertionAdapterOfClubDBEntity;

  // Reusable update statement that targets one row by `id`; used by updateClub.
  private final EntityDeletionOrUpdateAdapter<ClubDBEntity> __updateAdapterOfClubDBEntity;

  // Prepared DELETE that is acquired and released around each deleteAllInClubDB call, so the
  // compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInClubDB;

  // Single Converters instance used for both directions, so the string written for a nested object
  // is read back by the matching fromString method.
  private final Converters __converters = new Converters();

  // Builds all three statement objects up front; none of them touches the database until a DAO
  // method runs.
  public ClubDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // On a conflict with an existing row under a unique or primary key constraint, SQLite's OR
    // REPLACE deletes the old row and inserts this one, so insert also acts as an overwrite.
    this.__insertionAdapterOfClubDBEntity = new EntityInsertionAdapter<ClubDBEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind; adding or moving a
        // column means renumbering every bindXxx call below to match, or values land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `club` (`id`,`name`,`coverUrl`,`avatarUrl`,`organizationType`,`isWorkingWithDisabledPeople`,`vkUrl`,`facebookUrl`,`twitterUrl`,`youtubeUrl`,`twitchUrl`,`instagramUrl`,`discordUrl`,`webUrl`,`alias`,`description`,`country`,`city`,`sportsmenNumber`,`subscribersNumber`,`isCandidate`,`isMember`,`isProfessional`,`candidatesCount`,`candidateRequestId`,`cover`,`logo`,`settings`,`league`,`discipline`,`isVerified`,`adsCount`,`adsFreeSlotsCount`,`productId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 34 in the same order as the column list; each nullable String goes
      // in as SQL NULL when absent rather than as an empty string.
      @Override
      public void bind(SupportSQLiteStatement stmt, ClubDBEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverUrl());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
        // The enum is written as its constant name, for example Agency becomes "Agency", and that
        // is the exact text the reader expects back.
        if (value.getOrganizationType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __OrganizationType_enumToString(value.getOrganizationType()));
        }
        // SQLite has no boolean type, so true is bound as 1 and false as 0; getFirstClub reads any
        // non-zero value back as true.
        final int _tmp;
        _tmp = value.isWorkingWithDisabledPeople() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getVkUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVkUrl());
        }
        if (value.getFacebookUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFacebookUrl());
        }
        if (value.getTwitterUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTwitterUrl());
        }
        if (value.getYoutubeUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYoutubeUrl());
        }
        if (value.getTwitchUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTwitchUrl());
        }
        if (value.getInstagramUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getInstagramUrl());
        }
        if (value.getDiscordUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDiscordUrl());
        }
        if (value.getWebUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWebUrl());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAlias());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDescription());
        }
        // The converter decides the stored text for a country; if it returns null, the column gets
        // NULL, and reading that NULL hands null to countryFromString.
        final String _tmp_1;
        _tmp_1 = __converters.countryToString(value.getCountry());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.cityToString(value.getCity());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_2);
        }
        // Counts are bound directly as integers with no null check, so these getters are read as
        // primitive values.
        stmt.bindLong(19, value.getSportsmenNumber());
        stmt.bindLong(20, value.getSubscribersNumber());
        final int _tmp_3;
        _tmp_3 = value.isCandidate() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isMember() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isProfessional() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        stmt.bindLong(24, value.getCandidatesCount());
        if (value.getCandidateRequestId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCandidateRequestId());
        }
        // Cover and logo share one converter pair, so both columns hold text in the same format.
        final String _tmp_6;
        _tmp_6 = __converters.photoToString(value.getCover());
        if (_tmp_6 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.photoToString(value.getLogo());
        if (_tmp_7 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __converters.clubSettingsToString(value.getSettings());
        if (_tmp_8 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = __converters.leagueToString(value.getLeague());
        if (_tmp_9 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = __converters.disciplineToString(value.getDiscipline());
        if (_tmp_10 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_10);
        }
        final int _tmp_11;
        _tmp_11 = value.isVerified() ? 1 : 0;
        stmt.bindLong(31, _tmp_11);
        stmt.bindLong(32, value.getAdsCount());
        stmt.bindLong(33, value.getAdsFreeSlotsCount());
        // Last bound placeholder; its index 34 must equal the number of question marks in
        // createQuery.
        if (value.getProductId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getProductId());
        }
      }
    };
    // OR ABORT makes a constraint violation fail this statement and roll back its changes; the
    // exception then leaves updateClub before setTransactionSuccessful, so the whole transaction
    // is rolled back.
    this.__updateAdapterOfClubDBEntity = new EntityDeletionOrUpdateAdapter<ClubDBEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list has 34 placeholders and the WHERE clause adds a 35th, so the row is matched
        // by the entity's current id and every column, id included, is overwritten.
        return "UPDATE OR ABORT `club` SET `id` = ?,`name` = ?,`coverUrl` = ?,`avatarUrl` = ?,`organizationType` = ?,`isWorkingWithDisabledPeople` = ?,`vkUrl` = ?,`facebookUrl` = ?,`twitterUrl` = ?,`youtubeUrl` = ?,`twitchUrl` = ?,`instagramUrl` = ?,`discordUrl` = ?,`webUrl` = ?,`alias` = ?,`description` = ?,`country` = ?,`city` = ?,`sportsmenNumber` = ?,`subscribersNumber` = ?,`isCandidate` = ?,`isMember` = ?,`isProfessional` = ?,`candidatesCount` = ?,`candidateRequestId` = ?,`cover` = ?,`logo` = ?,`settings` = ?,`league` = ?,`discipline` = ?,`isVerified` = ?,`adsCount` = ?,`adsFreeSlotsCount` = ?,`productId` = ? WHERE `id` = ?";
      }

      // Binds the same 34 values as the insert adapter, then binds id again at 35 for the WHERE
      // clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, ClubDBEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverUrl());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
        if (value.getOrganizationType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __OrganizationType_enumToString(value.getOrganizationType()));
        }
        final int _tmp;
        _tmp = value.isWorkingWithDisabledPeople() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getVkUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVkUrl());
        }
        if (value.getFacebookUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFacebookUrl());
        }
        if (value.getTwitterUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTwitterUrl());
        }
        if (value.getYoutubeUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYoutubeUrl());
        }
        if (value.getTwitchUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTwitchUrl());
        }
        if (value.getInstagramUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getInstagramUrl());
        }
        if (value.getDiscordUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDiscordUrl());
        }
        if (value.getWebUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWebUrl());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAlias());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDescription());
        }
        final String _tmp_1;
        _tmp_1 = __converters.countryToString(value.getCountry());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.cityToString(value.getCity());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_2);
        }
        stmt.bindLong(19, value.getSportsmenNumber());
        stmt.bindLong(20, value.getSubscribersNumber());
        final int _tmp_3;
        _tmp_3 = value.isCandidate() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isMember() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isProfessional() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        stmt.bindLong(24, value.getCandidatesCount());
        if (value.getCandidateRequestId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCandidateRequestId());
        }
        final String _tmp_6;
        _tmp_6 = __converters.photoToString(value.getCover());
        if (_tmp_6 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.photoToString(value.getLogo());
        if (_tmp_7 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __converters.clubSettingsToString(value.getSettings());
        if (_tmp_8 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = __converters.leagueToString(value.getLeague());
        if (_tmp_9 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = __converters.disciplineToString(value.getDiscipline());
        if (_tmp_10 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_10);
        }
        final int _tmp_11;
        _tmp_11 = value.isVerified() ? 1 : 0;
        stmt.bindLong(31, _tmp_11);
        stmt.bindLong(32, value.getAdsCount());
        stmt.bindLong(33, value.getAdsFreeSlotsCount());
        if (value.getProductId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getProductId());
        }
        // Example: a club with id "c1" binds "c1" at 1 and at 35, so the row whose id is "c1" gets
        // all new values. A null id binds NULL here, and `id = NULL` is never true in SQL, so no
        // row is updated.
        if (value.getId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getId());
        }
      }
    };
    // Deletes every row of `club` with no condition; the statement has no placeholders, so nothing
    // is bound before it runs.
    this.__preparedStmtOfDeleteAllInClubDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM club";
        return _query;
      }
    };
  }

  // Writes one club with INSERT OR REPLACE, so an existing row that conflicts on a key is
  // overwritten rather than causing an error.
  @Override
  public void insert(final ClubDBEntity club) {
    // Room throws here if the caller is inside a transaction started by a suspending call, because
    // this blocking write must not join that transaction on another thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the insert back.
      __insertionAdapterOfClubDBEntity.insert(club);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran first; otherwise it rolls
      // back, and the finally block ensures it runs in both cases.
      __db.endTransaction();
    }
  }

  // Updates the row whose id matches the given club; if no row matches, nothing changes and no
  // error is raised.
  @Override
  public void updateClub(final ClubDBEntity club) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but this method discards it, so callers cannot
      // tell whether a row was updated.
      __updateAdapterOfClubDBEntity.handle(club);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default insertOrUpdate body inside one transaction, so all the statements
  // it issues through this DAO commit together or roll back together.
  @Override
  public void insertOrUpdate(final ClubDBEntity club) {
    __db.beginTransaction();
    try {
      // Passes this instance as the DAO, so calls made by the default body reach the methods of
      // this class. Their own begin and end calls nest inside this outer transaction.
      ClubDao.DefaultImpls.insertOrUpdate(this, club);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the club table in one transaction; nothing is deleted if the statement fails.
  @Override
  public void deleteAllInClubDB() {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, creating it on first use; it must be released
    // after use so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInClubDB.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside finally, so the shared statement is returned
      // even when the delete throws.
      __preparedStmtOfDeleteAllInClubDB.release(_stmt);
    }
  }

  // Returns how many rows have exactly the given alias.
  @Override
  public int findCountClubByAlias(final String alias) {
    // COUNT(*) always yields one row, so the result is that row's first column. For example, two
    // rows with alias "abc" give 2.
    final String _sql = "SELECT COUNT(*) FROM club WHERE alias = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null alias binds NULL, and `alias = NULL` matches no row, so the count is 0 even when rows
    // with a NULL alias exist.
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments ask for a cursor that is not copied in full and has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Falls back to 0 if the cursor has no row, although COUNT(*) normally returns one.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one club row rebuilt as a ClubDBEntity, or null when the table is empty.
  @Override
  public ClubDBEntity getFirstClub() {
    // LIMIT 1 without ORDER BY lets SQLite pick any one row, so with several rows stored, which
    // club comes back is not fixed by this query.
    final String _sql = "SELECT * FROM club LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading, and this call throws if a
      // column is absent from the result. Each value is then read by position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfOrganizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationType");
      final int _cursorIndexOfIsWorkingWithDisabledPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "isWorkingWithDisabledPeople");
      final int _cursorIndexOfVkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vkUrl");
      final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookUrl");
      final int _cursorIndexOfTwitterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterUrl");
      final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeUrl");
      final int _cursorIndexOfTwitchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twitchUrl");
      final int _cursorIndexOfInstagramUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instagramUrl");
      final int _cursorIndexOfDiscordUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "discordUrl");
      final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfSportsmenNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sportsmenNumber");
      final int _cursorIndexOfSubscribersNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribersNumber");
      final int _cursorIndexOfIsCandidate = CursorUtil.getColumnIndexOrThrow(_cursor, "isCandidate");
      final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
      final int _cursorIndexOfIsProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "isProfessional");
      final int _cursorIndexOfCandidatesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "candidatesCount");
      final int _cursorIndexOfCandidateRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "candidateRequestId");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
      final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
      final int _cursorIndexOfDiscipline = CursorUtil.getColumnIndexOrThrow(_cursor, "discipline");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
      final int _cursorIndexOfAdsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adsCount");
      final int _cursorIndexOfAdsFreeSlotsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adsFreeSlotsCount");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final ClubDBEntity _result;
      // The row is read only when moveToFirst succeeds; an empty table skips straight to the null
      // result.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        // Each nullable text column is checked with isNull first, so SQL NULL becomes Java null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        // An unrecognized stored text for the type makes stringToEnum throw
        // IllegalArgumentException, which aborts the whole read. The cursor is still closed by the
        // finally block.
        final OrganizationType _tmpOrganizationType;
        _tmpOrganizationType = __OrganizationType_stringToEnum(_cursor.getString(_cursorIndexOfOrganizationType));
        // Reverses the 1/0 encoding used when binding: 0 reads as false and any other integer as
        // true.
        final boolean _tmpIsWorkingWithDisabledPeople;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWorkingWithDisabledPeople);
        _tmpIsWorkingWithDisabledPeople = _tmp != 0;
        final String _tmpVkUrl;
        if (_cursor.isNull(_cursorIndexOfVkUrl)) {
          _tmpVkUrl = null;
        } else {
          _tmpVkUrl = _cursor.getString(_cursorIndexOfVkUrl);
        }
        final String _tmpFacebookUrl;
        if (_cursor.isNull(_cursorIndexOfFacebookUrl)) {
          _tmpFacebookUrl = null;
        } else {
          _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
        }
        final String _tmpTwitterUrl;
        if (_cursor.isNull(_cursorIndexOfTwitterUrl)) {
          _tmpTwitterUrl = null;
        } else {
          _tmpTwitterUrl = _cursor.getString(_cursorIndexOfTwitterUrl);
        }
        final String _tmpYoutubeUrl;
        if (_cursor.isNull(_cursorIndexOfYoutubeUrl)) {
          _tmpYoutubeUrl = null;
        } else {
          _tmpYoutubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
        }
        final String _tmpTwitchUrl;
        if (_cursor.isNull(_cursorIndexOfTwitchUrl)) {
          _tmpTwitchUrl = null;
        } else {
          _tmpTwitchUrl = _cursor.getString(_cursorIndexOfTwitchUrl);
        }
        final String _tmpInstagramUrl;
        if (_cursor.isNull(_cursorIndexOfInstagramUrl)) {
          _tmpInstagramUrl = null;
        } else {
          _tmpInstagramUrl = _cursor.getString(_cursorIndexOfInstagramUrl);
        }
        final String _tmpDiscordUrl;
        if (_cursor.isNull(_cursorIndexOfDiscordUrl)) {
          _tmpDiscordUrl = null;
        } else {
          _tmpDiscordUrl = _cursor.getString(_cursorIndexOfDiscordUrl);
        }
        final String _tmpWebUrl;
        if (_cursor.isNull(_cursorIndexOfWebUrl)) {
          _tmpWebUrl = null;
        } else {
          _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // The text is read into a temporary, and NULL stays null; the converter then rebuilds the
        // CountryEntity. The same two steps repeat for city, cover, logo, settings, league and
        // discipline.
        final CountryEntity _tmpCountry;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCountry);
        }
        _tmpCountry = __converters.countryFromString(_tmp_1);
        final CityEntity _tmpCity;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpCity = __converters.cityFromString(_tmp_2);
        // Counts are read with getInt directly, with no isNull check.
        final int _tmpSportsmenNumber;
        _tmpSportsmenNumber = _cursor.getInt(_cursorIndexOfSportsmenNumber);
        final int _tmpSubscribersNumber;
        _tmpSubscribersNumber = _cursor.getInt(_cursorIndexOfSubscribersNumber);
        final boolean _tmpIsCandidate;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCandidate);
        _tmpIsCandidate = _tmp_3 != 0;
        final boolean _tmpIsMember;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsMember);
        _tmpIsMember = _tmp_4 != 0;
        final boolean _tmpIsProfessional;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsProfessional);
        _tmpIsProfessional = _tmp_5 != 0;
        final int _tmpCandidatesCount;
        _tmpCandidatesCount = _cursor.getInt(_cursorIndexOfCandidatesCount);
        final String _tmpCandidateRequestId;
        if (_cursor.isNull(_cursorIndexOfCandidateRequestId)) {
          _tmpCandidateRequestId = null;
        } else {
          _tmpCandidateRequestId = _cursor.getString(_cursorIndexOfCandidateRequestId);
        }
        final MediaPhotoEntity _tmpCover;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfCover);
        }
        _tmpCover = __converters.photoFromString(_tmp_6);
        final MediaPhotoEntity _tmpLogo;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfLogo);
        }
        _tmpLogo = __converters.photoFromString(_tmp_7);
        final SportClubSettingsEntity _tmpSettings;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfSettings)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfSettings);
        }
        _tmpSettings = __converters.clubSettingsFromString(_tmp_8);
        final LeagueEntity _tmpLeague;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfLeague)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfLeague);
        }
        _tmpLeague = __converters.leagueFromString(_tmp_9);
        final JustDisciplineEntity _tmpDiscipline;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfDiscipline)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfDiscipline);
        }
        _tmpDiscipline = __converters.disciplineFromString(_tmp_10);
        final boolean _tmpIsVerified;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsVerified);
        _tmpIsVerified = _tmp_11 != 0;
        final int _tmpAdsCount;
        _tmpAdsCount = _cursor.getInt(_cursorIndexOfAdsCount);
        final int _tmpAdsFreeSlotsCount;
        _tmpAdsFreeSlotsCount = _cursor.getInt(_cursorIndexOfAdsFreeSlotsCount);
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        // Arguments follow the same 34-column order used when binding, so a new column must be
        // added in the same place in the insert, the update, the index lookups and this
        // constructor call.
        _result = new ClubDBEntity(_tmpId,_tmpName,_tmpCoverUrl,_tmpAvatarUrl,_tmpOrganizationType,_tmpIsWorkingWithDisabledPeople,_tmpVkUrl,_tmpFacebookUrl,_tmpTwitterUrl,_tmpYoutubeUrl,_tmpTwitchUrl,_tmpInstagramUrl,_tmpDiscordUrl,_tmpWebUrl,_tmpAlias,_tmpDescription,_tmpCountry,_tmpCity,_tmpSportsmenNumber,_tmpSubscribersNumber,_tmpIsCandidate,_tmpIsMember,_tmpIsProfessional,_tmpCandidatesCount,_tmpCandidateRequestId,_tmpCover,_tmpLogo,_tmpSettings,_tmpLeague,_tmpDiscipline,_tmpIsVerified,_tmpAdsCount,_tmpAdsFreeSlotsCount,_tmpProductId);
      } else {
        // An empty table yields null rather than an exception, so callers must handle a missing
        // club.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the id of one row, using the same LIMIT 1 without ORDER BY as getFirstClub, so no
  // full entity is built.
  @Override
  public String getFirstClubID() {
    final String _sql = "SELECT id FROM club LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Returns null both when the table has no rows and when the chosen row's id is NULL; callers
      // cannot tell these cases apart.
      if(_cursor.moveToFirst()) {
        // Index 0 is used because the query selects a single column.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this class creates its own Converters and takes none from
  // outside.
  public static List<KClass<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each enum constant to its name; null maps to null. The insert and update adapters call
  // this only after their own null checks.
  private String __OrganizationType_enumToString(final OrganizationType _value) {
    if (_value == null) return null;
    switch (_value) {
      case Club: return "Club";
      case Agency: return "Agency";
      // An enum constant without a case here throws instead of being written, so every new
      // OrganizationType constant needs its own case.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of enumToString: "Club" and "Agency" map back to their constants, and null maps to
  // null.
  private OrganizationType __OrganizationType_stringToEnum(final String _value) {
    if (_value == null) return null;
    switch(_value) {
      case "Club": return OrganizationType.Club;
      case "Agency": return OrganizationType.Agency;
      // Matching is exact and case-sensitive, so a stored "club" would throw here rather than map
      // to Club.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
