/*
 * Maps the `user` SQLite table to UserDBEntity objects through Room. It offers a full-row insert
 * and update, one-column updates for the sportsman profile and each career column, a delete of all
 * rows, a count by alias and a live lookup by alias. Object-valued fields such as gender,
 * settings, city, country, photos, profiles and careers travel as text through the shared
 * __converters instance; plain strings and numbers are bound directly, and booleans are stored as
 * 1 or 0. Every write opens and ends its own transaction on __db. The column order must agree
 * across the insert and update SQL and their bind methods, while getUser reads columns by name.
 * Reads use pooled RoomSQLiteQuery objects, and writes reuse SharedSQLiteStatement instances that
 * must be released after each use.
 */
package ooo.just.data.entities.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import kotlin.reflect.KClass;
import java.util.concurrent.Callable;

import ooo.just.data.Converters;
import ooo.just.domain.common.Gender;
import ooo.just.domain.entities.CityEntity;
import ooo.just.domain.entities.CountryEntity;
import ooo.just.domain.entities.MediaPhotoEntity;
import ooo.just.domain.entities.SportClubManagerEntity;
import ooo.just.domain.entities.SportsmanProfileEntity;
import ooo.just.domain.entities.UserSettingsEntity;
import ooo.just.domain.entities.career.BasketballCareerEntity;
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity;
import ooo.just.domain.entities.career.CsgoCareerEntity;
import ooo.just.domain.entities.career.Dota2CareerEntity;
import ooo.just.domain.entities.career.FitnessCareerEntity;
import ooo.just.domain.entities.career.FootballCareerEntity;
import ooo.just.domain.entities.career.IceHockeyCareerEntity;
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity;
import ooo.just.domain.entities.career.Lineage2CareerEntity;
import ooo.just.domain.entities.career.OverwatchCareerEntity;
import ooo.just.domain.entities.career.RevelationCareerEntity;
import ooo.just.domain.entities.career.RugbyCareerEntity;
import ooo.just.domain.entities.career.SoccerCareerEntity;
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity;
import ooo.just.domain.entities.career.ValorantCareerEntity;
import ooo.just.domain.entities.career.VolleyballCareerEntity;
import ooo.just.domain.entities.career.WowCareerEntity;

/**
 * Implements UserDao over one RoomDatabase. The adapters and shared statements are built once in
 * the constructor and reused on every call, so each method only binds values and runs SQL. No
 * field is reassigned after construction.
 */
public final class UserDao_Impl implements UserDao {
  /**
   * Database that every statement is compiled against and every transaction is opened on. All
   * adapters and shared statements below are created with this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds the 76-column INSERT OR REPLACE used by insert. The adapter compiles the SQL from
   * createQuery and reuses the compiled statement across calls.
   */
  private final EntityInsertionAdapter<UserDBEntity> __insertionAdapterOfUserDBEntity;

  /**
   * Runs the full-row UPDATE used by updateUser; its handle call binds one entity and executes the
   * statement.
   */
  private final EntityDeletionOrUpdateAdapter<UserDBEntity> __updateAdapterOfUserDBEntity;

  /**
   * Shared statement that writes one value into sportsmanProfile. acquire hands out the cached
   * compiled statement and release gives it back, so every acquire must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSportsmanProfile;

  /**
   * This statement and the career statements after it each hold a one-placeholder UPDATE for a
   * single career column with no WHERE clause, so one call rewrites that column in every row of
   * `user`.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBasketballCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFootballCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFitnessCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIceHockeyCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRugbyCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSoccerCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVolleyballCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCsgoCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDota2Career;

  /**
   * The method and field use a longer name, but the SQL behind this statement targets the column
   * named lolCareer.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLeagueOfLegendsCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOverwatchCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateValorantCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnsupportedDisciplineCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBladeAndSoulCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLineage2Career;

  /**
   * The field and its method use a shorter name, but the SQL behind this statement targets the
   * revelationOnlineCareer column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRevelationCareer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWowCareer;

  /**
   * Holds a DELETE with no condition, which empties the whole `user` table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInUserDB;

  /**
   * One Converters instance serves both directions: its *ToString methods when binding writes, and
   * its *FromString methods when getUser rebuilds an entity. A value written through one converter
   * must therefore be text that the matching reader can turn back into the same object.
   */
  private final Converters __converters = new Converters();

  /**
   * Stores the database and builds every adapter and shared statement up front. All methods read
   * these final fields, so the object is usable only after this constructor returns.
   */
  public UserDao_Impl(@NonNull final RoomDatabase db) {
    this.__db = db;
    // Insertion adapter: createQuery supplies the SQL, and bind fills its 76 parameters from one
    // entity. Each parameter index equals the position of its column in the column list.
    this.__insertionAdapterOfUserDBEntity = new EntityInsertionAdapter<UserDBEntity>(db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that when the new row collides with an existing one on a
        // primary-key or unique constraint, SQLite deletes the old row and inserts the new one.
        // Inserting the same user twice therefore leaves one row holding the second set of values.
        // The column list has 76 names and the VALUES list has 76 placeholders, so adding a column
        // means extending both lists and the bind method at the same position.
        return "INSERT OR REPLACE INTO `user` (`id`,`alias`,`bio`,`birthdate`,`displayName`,`email`,`fullName`,`gender`,`isEmailConfirmed`,`facebookIntegrationId`,`facebookIntegrationAccessToken`,`googleIntegrationId`,`googleIntegrationAccessToken`,`vkIntegrationId`,`vkIntegrationAccessToken`,`phone`,`userDescription`,`coverUrl`,`avatarUrl`,`vkUrl`,`facebookUrl`,`twitterUrl`,`battlenetUrl`,`youtubeUrl`,`twitchUrl`,`instagramUrl`,`tiktokUrl`,`skypeUrl`,`discordUrl`,`videoPresentationUrl`,`videoPresentationUrl1`,`videoPresentationUrl2`,`videoPresentationUrl3`,`videoPresentationUrl4`,`videoPresentationUrl5`,`distanceToTargetCity`,`isBlocked`,`isFollowed`,`isFollowing`,`isInFavorites`,`isOnline`,`lastOnlineDatetime`,`lastOnlineStatus`,`suitablePercent`,`canMessageMe`,`canAddMeToContacts`,`addedDate`,`additionalIndex`,`isVerified`,`userSettings`,`city`,`country`,`cover`,`photo`,`sportsmanProfile`,`managerProfile`,`basketballCareer`,`footballCareer`,`iceHockeyCareer`,`rugbyCareer`,`soccerCareer`,`volleyballCareer`,`dota2Career`,`csgoCareer`,`lolCareer`,`overwatchCareer`,`valorantCareer`,`wowCareer`,`lineage2Career`,`bladeAndSoulCareer`,`revelationOnlineCareer`,`unsupportedDisciplineCareer`,`twigseAccount`,`twigseAvatarUrl`,`twigseFullName`,`fitnessCareer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity into the insert. Nullable strings become SQL NULL when absent, primitive
      // booleans become 1 or 0, plain ints are bound as longs, and object fields pass through
      // __converters first. Indices are 1-based and must follow the column list exactly, because a
      // shifted index puts values into the wrong columns without raising any error.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UserDBEntity value) {
        // Index 1 is id. A null id is bound as NULL rather than skipped, which keeps every later
        // index in its place.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlias());
        }
        if (value.getBio() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBio());
        }
        if (value.getBirthdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBirthdate());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFullName());
        }
        // Gender is stored as the converter's text form. If the converter yields null, the column
        // gets NULL, and genderFromString in getUser later receives that null.
        final String _tmp;
        _tmp = __converters.genderToString(value.getGender());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // Primitive booleans cannot be null, so there is no null check: true is stored as 1 and
        // false as 0. For example, a confirmed email binds 1 at index 9.
        final int _tmp_1;
        _tmp_1 = value.isEmailConfirmed() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getFacebookIntegrationId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFacebookIntegrationId());
        }
        if (value.getFacebookIntegrationAccessToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFacebookIntegrationAccessToken());
        }
        if (value.getGoogleIntegrationId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGoogleIntegrationId());
        }
        if (value.getGoogleIntegrationAccessToken() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGoogleIntegrationAccessToken());
        }
        if (value.getVkIntegrationId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVkIntegrationId());
        }
        if (value.getVkIntegrationAccessToken() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVkIntegrationAccessToken());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPhone());
        }
        if (value.getUserDescription() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserDescription());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCoverUrl());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAvatarUrl());
        }
        if (value.getVkUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVkUrl());
        }
        if (value.getFacebookUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFacebookUrl());
        }
        if (value.getTwitterUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTwitterUrl());
        }
        if (value.getBattlenetUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBattlenetUrl());
        }
        if (value.getYoutubeUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getYoutubeUrl());
        }
        if (value.getTwitchUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTwitchUrl());
        }
        if (value.getInstagramUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getInstagramUrl());
        }
        if (value.getTiktokUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTiktokUrl());
        }
        if (value.getSkypeUrl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSkypeUrl());
        }
        if (value.getDiscordUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDiscordUrl());
        }
        if (value.getVideoPresentationUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getVideoPresentationUrl());
        }
        if (value.getVideoPresentationUrl1() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getVideoPresentationUrl1());
        }
        if (value.getVideoPresentationUrl2() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getVideoPresentationUrl2());
        }
        if (value.getVideoPresentationUrl3() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getVideoPresentationUrl3());
        }
        if (value.getVideoPresentationUrl4() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getVideoPresentationUrl4());
        }
        if (value.getVideoPresentationUrl5() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getVideoPresentationUrl5());
        }
        // distanceToTargetCity is a nullable Integer. It is bound as NULL when absent; otherwise
        // it is unboxed and bound as a long at index 36, so 15 binds 15.
        if (value.getDistanceToTargetCity() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getDistanceToTargetCity());
        }
        // Indices 37 to 41 hold five primitive flags, each written as 1 or 0 with no NULL case.
        final int _tmp_2;
        _tmp_2 = value.isBlocked() ? 1 : 0;
        stmt.bindLong(37, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFollowed() ? 1 : 0;
        stmt.bindLong(38, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isFollowing() ? 1 : 0;
        stmt.bindLong(39, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isInFavorites() ? 1 : 0;
        stmt.bindLong(40, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isOnline() ? 1 : 0;
        stmt.bindLong(41, _tmp_6);
        if (value.getLastOnlineDatetime() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getLastOnlineDatetime());
        }
        if (value.getLastOnlineStatus() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getLastOnlineStatus());
        }
        // suitablePercent is a primitive int, so it is always bound and never NULL; a value of 80
        // binds 80 at index 44.
        stmt.bindLong(44, value.getSuitablePercent());
        final int _tmp_7;
        // canMessageMe and canAddMeToContacts are read through get-style getters, but they are
        // flags like the others and are stored as 1 or 0 at indices 45 and 46.
        _tmp_7 = value.getCanMessageMe() ? 1 : 0;
        stmt.bindLong(45, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getCanAddMeToContacts() ? 1 : 0;
        stmt.bindLong(46, _tmp_8);
        if (value.getAddedDate() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getAddedDate());
        }
        // additionalIndex is a primitive int bound at index 48, with no NULL case.
        stmt.bindLong(48, value.getAdditionalIndex());
        final int _tmp_9;
        _tmp_9 = value.isVerified() ? 1 : 0;
        stmt.bindLong(49, _tmp_9);
        // From index 50 on, object fields are turned into text by __converters before binding.
        // Each result is checked for null separately, because the converter's output, not the
        // entity field, decides whether the column gets NULL.
        final String _tmp_10;
        _tmp_10 = __converters.settingsToString(value.getUserSettings());
        if (_tmp_10 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = __converters.cityToString(value.getCity());
        if (_tmp_11 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, _tmp_11);
        }
        final String _tmp_12;
        _tmp_12 = __converters.countryToString(value.getCountry());
        if (_tmp_12 == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, _tmp_12);
        }
        final String _tmp_13;
        // Cover and photo are both MediaPhotoEntity values and share photoToString, landing at
        // indices 53 and 54. getUser likewise reads both back with photoFromString.
        _tmp_13 = __converters.photoToString(value.getCover());
        if (_tmp_13 == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, _tmp_13);
        }
        final String _tmp_14;
        _tmp_14 = __converters.photoToString(value.getPhoto());
        if (_tmp_14 == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, _tmp_14);
        }
        final String _tmp_15;
        // The sportsman and manager profiles follow at indices 55 and 56, each through its own
        // converter pair.
        _tmp_15 = __converters.sportsmanProfileToString(value.getSportsmanProfile());
        if (_tmp_15 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_15);
        }
        final String _tmp_16;
        _tmp_16 = __converters.managerProfileToString(value.getManagerProfile());
        if (_tmp_16 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_16);
        }
        final String _tmp_17;
        // The career block runs from index 57 to 72 in the order of the column list. That order
        // differs from the order of UserDBEntity's constructor parameters, and only this bind
        // order has to match the SQL.
        _tmp_17 = __converters.basketballCareerToString(value.getBasketballCareer());
        if (_tmp_17 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, _tmp_17);
        }
        final String _tmp_18;
        _tmp_18 = __converters.footballCareerToString(value.getFootballCareer());
        if (_tmp_18 == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, _tmp_18);
        }
        final String _tmp_19;
        _tmp_19 = __converters.iceHockeyCareerToString(value.getIceHockeyCareer());
        if (_tmp_19 == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, _tmp_19);
        }
        final String _tmp_20;
        _tmp_20 = __converters.rugbyCareerToString(value.getRugbyCareer());
        if (_tmp_20 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, _tmp_20);
        }
        final String _tmp_21;
        _tmp_21 = __converters.soccerCareerToString(value.getSoccerCareer());
        if (_tmp_21 == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, _tmp_21);
        }
        final String _tmp_22;
        _tmp_22 = __converters.volleyballCareerToString(value.getVolleyballCareer());
        if (_tmp_22 == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, _tmp_22);
        }
        final String _tmp_23;
        _tmp_23 = __converters.dota2CareerToString(value.getDota2Career());
        if (_tmp_23 == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, _tmp_23);
        }
        final String _tmp_24;
        _tmp_24 = __converters.csgoCareerToString(value.getCsgoCareer());
        if (_tmp_24 == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, _tmp_24);
        }
        final String _tmp_25;
        _tmp_25 = __converters.lolCareerToString(value.getLolCareer());
        if (_tmp_25 == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, _tmp_25);
        }
        final String _tmp_26;
        _tmp_26 = __converters.overwatchCareerToString(value.getOverwatchCareer());
        if (_tmp_26 == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, _tmp_26);
        }
        final String _tmp_27;
        _tmp_27 = __converters.valorantCareerToString(value.getValorantCareer());
        if (_tmp_27 == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, _tmp_27);
        }
        final String _tmp_28;
        _tmp_28 = __converters.wowCareerToString(value.getWowCareer());
        if (_tmp_28 == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, _tmp_28);
        }
        final String _tmp_29;
        _tmp_29 = __converters.lineage2CareerToString(value.getLineage2Career());
        if (_tmp_29 == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, _tmp_29);
        }
        final String _tmp_30;
        _tmp_30 = __converters.bladeAndSoulCareerToString(value.getBladeAndSoulCareer());
        if (_tmp_30 == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, _tmp_30);
        }
        final String _tmp_31;
        _tmp_31 = __converters.revelationOnlineCareerToString(value.getRevelationOnlineCareer());
        if (_tmp_31 == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, _tmp_31);
        }
        final String _tmp_32;
        _tmp_32 = __converters.unsupportedDisciplineCareerToString(value.getUnsupportedDisciplineCareer());
        if (_tmp_32 == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, _tmp_32);
        }
        // The twigse and fitness career columns came after the columns above, so they take
        // indices 73 to 76.
        if (value.getTwigseAccount() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getTwigseAccount());
        }
        if (value.getTwigseAvatarUrl() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, value.getTwigseAvatarUrl());
        }
        if (value.getTwigseFullName() == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.getTwigseFullName());
        }
        final String _tmp_33;
        _tmp_33 = __converters.fitnessCareerToString(value.getFitnessCareer());
        if (_tmp_33 == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, _tmp_33);
        }
      }
    };
    // Update adapter. Indices 1 to 76 set every column in the same order as the insert, and index
    // 77 selects the row by its current id.
    this.__updateAdapterOfUserDBEntity = new EntityDeletionOrUpdateAdapter<UserDBEntity>(db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: if a constraint fails, this statement's changes are undone and an
        // exception is raised. The caller's transaction in updateUser then ends without being
        // marked successful and rolls back. The WHERE clause takes the 77th parameter.
        return "UPDATE OR ABORT `user` SET `id` = ?,`alias` = ?,`bio` = ?,`birthdate` = ?,`displayName` = ?,`email` = ?,`fullName` = ?,`gender` = ?,`isEmailConfirmed` = ?,`facebookIntegrationId` = ?,`facebookIntegrationAccessToken` = ?,`googleIntegrationId` = ?,`googleIntegrationAccessToken` = ?,`vkIntegrationId` = ?,`vkIntegrationAccessToken` = ?,`phone` = ?,`userDescription` = ?,`coverUrl` = ?,`avatarUrl` = ?,`vkUrl` = ?,`facebookUrl` = ?,`twitterUrl` = ?,`battlenetUrl` = ?,`youtubeUrl` = ?,`twitchUrl` = ?,`instagramUrl` = ?,`tiktokUrl` = ?,`skypeUrl` = ?,`discordUrl` = ?,`videoPresentationUrl` = ?,`videoPresentationUrl1` = ?,`videoPresentationUrl2` = ?,`videoPresentationUrl3` = ?,`videoPresentationUrl4` = ?,`videoPresentationUrl5` = ?,`distanceToTargetCity` = ?,`isBlocked` = ?,`isFollowed` = ?,`isFollowing` = ?,`isInFavorites` = ?,`isOnline` = ?,`lastOnlineDatetime` = ?,`lastOnlineStatus` = ?,`suitablePercent` = ?,`canMessageMe` = ?,`canAddMeToContacts` = ?,`addedDate` = ?,`additionalIndex` = ?,`isVerified` = ?,`userSettings` = ?,`city` = ?,`country` = ?,`cover` = ?,`photo` = ?,`sportsmanProfile` = ?,`managerProfile` = ?,`basketballCareer` = ?,`footballCareer` = ?,`iceHockeyCareer` = ?,`rugbyCareer` = ?,`soccerCareer` = ?,`volleyballCareer` = ?,`dota2Career` = ?,`csgoCareer` = ?,`lolCareer` = ?,`overwatchCareer` = ?,`valorantCareer` = ?,`wowCareer` = ?,`lineage2Career` = ?,`bladeAndSoulCareer` = ?,`revelationOnlineCareer` = ?,`unsupportedDisciplineCareer` = ?,`twigseAccount` = ?,`twigseAvatarUrl` = ?,`twigseFullName` = ?,`fitnessCareer` = ? WHERE `id` = ?";
      }

      // Binds the same 76 values as the insert adapter, index for index, and then the key. A
      // column added to or moved in the insert's SQL and bind must be changed here the same way,
      // or this update will write values into the wrong columns.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UserDBEntity value) {
        // Index 1 sets id itself. The WHERE value comes from the same getId call, so on a matching
        // row this SET leaves the id unchanged.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlias());
        }
        if (value.getBio() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBio());
        }
        if (value.getBirthdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBirthdate());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFullName());
        }
        final String _tmp;
        _tmp = __converters.genderToString(value.getGender());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isEmailConfirmed() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getFacebookIntegrationId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFacebookIntegrationId());
        }
        if (value.getFacebookIntegrationAccessToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFacebookIntegrationAccessToken());
        }
        if (value.getGoogleIntegrationId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGoogleIntegrationId());
        }
        if (value.getGoogleIntegrationAccessToken() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGoogleIntegrationAccessToken());
        }
        if (value.getVkIntegrationId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVkIntegrationId());
        }
        if (value.getVkIntegrationAccessToken() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVkIntegrationAccessToken());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPhone());
        }
        if (value.getUserDescription() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserDescription());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCoverUrl());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAvatarUrl());
        }
        if (value.getVkUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVkUrl());
        }
        if (value.getFacebookUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFacebookUrl());
        }
        if (value.getTwitterUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTwitterUrl());
        }
        if (value.getBattlenetUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBattlenetUrl());
        }
        if (value.getYoutubeUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getYoutubeUrl());
        }
        if (value.getTwitchUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTwitchUrl());
        }
        if (value.getInstagramUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getInstagramUrl());
        }
        if (value.getTiktokUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTiktokUrl());
        }
        if (value.getSkypeUrl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSkypeUrl());
        }
        if (value.getDiscordUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDiscordUrl());
        }
        if (value.getVideoPresentationUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getVideoPresentationUrl());
        }
        if (value.getVideoPresentationUrl1() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getVideoPresentationUrl1());
        }
        if (value.getVideoPresentationUrl2() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getVideoPresentationUrl2());
        }
        if (value.getVideoPresentationUrl3() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getVideoPresentationUrl3());
        }
        if (value.getVideoPresentationUrl4() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getVideoPresentationUrl4());
        }
        if (value.getVideoPresentationUrl5() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getVideoPresentationUrl5());
        }
        if (value.getDistanceToTargetCity() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getDistanceToTargetCity());
        }
        final int _tmp_2;
        _tmp_2 = value.isBlocked() ? 1 : 0;
        stmt.bindLong(37, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFollowed() ? 1 : 0;
        stmt.bindLong(38, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isFollowing() ? 1 : 0;
        stmt.bindLong(39, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isInFavorites() ? 1 : 0;
        stmt.bindLong(40, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isOnline() ? 1 : 0;
        stmt.bindLong(41, _tmp_6);
        if (value.getLastOnlineDatetime() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getLastOnlineDatetime());
        }
        if (value.getLastOnlineStatus() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getLastOnlineStatus());
        }
        // As in the insert, the primitive int columns at indices 44 and 48 are bound without null
        // checks.
        stmt.bindLong(44, value.getSuitablePercent());
        final int _tmp_7;
        _tmp_7 = value.getCanMessageMe() ? 1 : 0;
        stmt.bindLong(45, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getCanAddMeToContacts() ? 1 : 0;
        stmt.bindLong(46, _tmp_8);
        if (value.getAddedDate() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getAddedDate());
        }
        stmt.bindLong(48, value.getAdditionalIndex());
        final int _tmp_9;
        _tmp_9 = value.isVerified() ? 1 : 0;
        stmt.bindLong(49, _tmp_9);
        final String _tmp_10;
        _tmp_10 = __converters.settingsToString(value.getUserSettings());
        if (_tmp_10 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = __converters.cityToString(value.getCity());
        if (_tmp_11 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, _tmp_11);
        }
        final String _tmp_12;
        _tmp_12 = __converters.countryToString(value.getCountry());
        if (_tmp_12 == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, _tmp_12);
        }
        final String _tmp_13;
        // Cover and photo again share photoToString here, at the same indices 53 and 54 as in the
        // insert.
        _tmp_13 = __converters.photoToString(value.getCover());
        if (_tmp_13 == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, _tmp_13);
        }
        final String _tmp_14;
        _tmp_14 = __converters.photoToString(value.getPhoto());
        if (_tmp_14 == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, _tmp_14);
        }
        final String _tmp_15;
        _tmp_15 = __converters.sportsmanProfileToString(value.getSportsmanProfile());
        if (_tmp_15 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_15);
        }
        final String _tmp_16;
        _tmp_16 = __converters.managerProfileToString(value.getManagerProfile());
        if (_tmp_16 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_16);
        }
        final String _tmp_17;
        // The career block again spans indices 57 to 72, in exactly the insert's order.
        _tmp_17 = __converters.basketballCareerToString(value.getBasketballCareer());
        if (_tmp_17 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, _tmp_17);
        }
        final String _tmp_18;
        _tmp_18 = __converters.footballCareerToString(value.getFootballCareer());
        if (_tmp_18 == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, _tmp_18);
        }
        final String _tmp_19;
        _tmp_19 = __converters.iceHockeyCareerToString(value.getIceHockeyCareer());
        if (_tmp_19 == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, _tmp_19);
        }
        final String _tmp_20;
        _tmp_20 = __converters.rugbyCareerToString(value.getRugbyCareer());
        if (_tmp_20 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, _tmp_20);
        }
        final String _tmp_21;
        _tmp_21 = __converters.soccerCareerToString(value.getSoccerCareer());
        if (_tmp_21 == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, _tmp_21);
        }
        final String _tmp_22;
        _tmp_22 = __converters.volleyballCareerToString(value.getVolleyballCareer());
        if (_tmp_22 == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, _tmp_22);
        }
        final String _tmp_23;
        _tmp_23 = __converters.dota2CareerToString(value.getDota2Career());
        if (_tmp_23 == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, _tmp_23);
        }
        final String _tmp_24;
        _tmp_24 = __converters.csgoCareerToString(value.getCsgoCareer());
        if (_tmp_24 == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, _tmp_24);
        }
        final String _tmp_25;
        _tmp_25 = __converters.lolCareerToString(value.getLolCareer());
        if (_tmp_25 == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, _tmp_25);
        }
        final String _tmp_26;
        _tmp_26 = __converters.overwatchCareerToString(value.getOverwatchCareer());
        if (_tmp_26 == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, _tmp_26);
        }
        final String _tmp_27;
        _tmp_27 = __converters.valorantCareerToString(value.getValorantCareer());
        if (_tmp_27 == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, _tmp_27);
        }
        final String _tmp_28;
        _tmp_28 = __converters.wowCareerToString(value.getWowCareer());
        if (_tmp_28 == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, _tmp_28);
        }
        final String _tmp_29;
        _tmp_29 = __converters.lineage2CareerToString(value.getLineage2Career());
        if (_tmp_29 == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, _tmp_29);
        }
        final String _tmp_30;
        _tmp_30 = __converters.bladeAndSoulCareerToString(value.getBladeAndSoulCareer());
        if (_tmp_30 == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, _tmp_30);
        }
        final String _tmp_31;
        _tmp_31 = __converters.revelationOnlineCareerToString(value.getRevelationOnlineCareer());
        if (_tmp_31 == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, _tmp_31);
        }
        final String _tmp_32;
        _tmp_32 = __converters.unsupportedDisciplineCareerToString(value.getUnsupportedDisciplineCareer());
        if (_tmp_32 == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, _tmp_32);
        }
        // The twigse and fitness career columns came after the columns above, so they take
        // indices 73 to 76.
        if (value.getTwigseAccount() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getTwigseAccount());
        }
        if (value.getTwigseAvatarUrl() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, value.getTwigseAvatarUrl());
        }
        if (value.getTwigseFullName() == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.getTwigseFullName());
        }
        final String _tmp_33;
        _tmp_33 = __converters.fitnessCareerToString(value.getFitnessCareer());
        if (_tmp_33 == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, _tmp_33);
        }
        // Parameter 77 is the WHERE `id` and comes after the 76 SET values. If the id is null, `id
        // = NULL` is never true in SQL, so the update matches no row and changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindString(77, value.getId());
        }
      }
    };
    // With no WHERE clause, this statement writes the converted profile into every row of `user`.
    // On an empty table nothing changes and no error is raised.
    this.__preparedStmtOfUpdateSportsmanProfile = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET sportsmanProfile = ?";
        return _query;
      }
    };
    // The career statements from here on follow one pattern: a single placeholder, a single
    // column, and every row affected.
    this.__preparedStmtOfUpdateBasketballCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET basketballCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFootballCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET footballCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFitnessCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET fitnessCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIceHockeyCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET iceHockeyCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRugbyCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET rugbyCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSoccerCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET soccerCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVolleyballCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET volleyballCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCsgoCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET csgoCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDota2Career = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET dota2Career = ?";
        return _query;
      }
    };
    // The SQL names lolCareer, the same column the insert binds at index 65 and getUser reads
    // back.
    this.__preparedStmtOfUpdateLeagueOfLegendsCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET lolCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOverwatchCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET overwatchCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateValorantCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET valorantCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnsupportedDisciplineCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET unsupportedDisciplineCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBladeAndSoulCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET bladeAndSoulCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLineage2Career = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET lineage2Career = ?";
        return _query;
      }
    };
    // The SQL names revelationOnlineCareer, the column the insert binds at index 71.
    this.__preparedStmtOfUpdateRevelationCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET revelationOnlineCareer = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWowCareer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET wowCareer = ?";
        return _query;
      }
    };
    // Unconditional DELETE, run by deleteAllInUserDB.
    this.__preparedStmtOfDeleteAllInUserDB = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row inside a transaction, in the order begin, insert, mark successful,
   * end. If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
   * finally block rolls the write back before the exception leaves the method.
   */
  @Override
  public void insert(final UserDBEntity user) {
    // Throws when called from inside a suspending Room transaction, because this blocking call
    // would not share that transaction's connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDBEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. When this runs inside an
      // outer transaction, it does not commit on its own; the outermost transaction decides.
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row whose id equals the entity's id, inside its own
   * transaction.
   */
  @Override
  public void updateUser(final UserDBEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that number is dropped here. Updating a
      // user that is not stored therefore succeeds silently with zero rows changed and inserts
      // nothing.
      __updateAdapterOfUserDBEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default insertOrUpdate body on this DAO inside one outer transaction.
   * Whatever that body calls on this DAO opens its own nested transaction, so all of it commits
   * together or, if any part fails, rolls back together.
   */
  @Override
  public void insertOrUpdate(final UserDBEntity user) {
    __db.beginTransaction();
    try {
      // DefaultImpls holds the Kotlin interface's default method body. Passing this makes every
      // DAO call inside that body come back to this class.
      UserDao.DefaultImpls.insertOrUpdate(this, user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one profile into sportsmanProfile of every row. The steps are: acquire the shared
   * statement, bind the converted text or NULL to its single placeholder, execute it inside a
   * transaction, and release the statement in finally.
   */
  @Override
  public void updateSportsmanProfile(final SportsmanProfileEntity sportsmanProfile) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement if it is free, or a fresh one if another call
    // holds it; either way it must be paired with the release below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSportsmanProfile.acquire();
    int _argIndex = 1;
    final String _tmp;
    // Whatever the converter returns is bound; a null result clears sportsmanProfile in every row.
    _tmp = __converters.sportsmanProfileToString(sportsmanProfile);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // Binding is done before beginTransaction, so only the execution itself runs inside the
    // transaction.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, which is ignored. With three
      // stored users, for example, all three get the new value and the count 3 is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release happens in finally, so the shared statement goes back to its owner on both
      // success and failure.
      __preparedStmtOfUpdateSportsmanProfile.release(_stmt);
    }
  }

  /**
   * Writes the converted basketball career into basketballCareer, index 57 in the insert, for
   * every row in one transaction. getUser reads the value back through basketballCareerFromString.
   */
  @Override
  public void updateBasketballCareer(final BasketballCareerEntity basketballCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBasketballCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.basketballCareerToString(basketballCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBasketballCareer.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute and release sequence for footballCareer, the column at index 58. A
   * null converter result sets the column to NULL in all rows.
   */
  @Override
  public void updateFootballCareer(final FootballCareerEntity footballCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFootballCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.footballCareerToString(footballCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFootballCareer.release(_stmt);
    }
  }

  /**
   * Stores the fitness career as converter text in every row of `user`.
   */
  @Override
  public void updateFitnessCareer(final FitnessCareerEntity fitnessCareer) {
    // Converts with fitnessCareerToString, the same converter the insert uses for index 76, so
    // fitnessCareerFromString in getUser can read the stored text back.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFitnessCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fitnessCareerToString(fitnessCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFitnessCareer.release(_stmt);
    }
  }

  /**
   * Rewrites iceHockeyCareer, index 59 in the insert, in every row. If executeUpdateDelete throws,
   * the transaction ends unmarked, so no row changes.
   */
  @Override
  public void updateIceHockeyCareer(final IceHockeyCareerEntity iceHockeyCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIceHockeyCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.iceHockeyCareerToString(iceHockeyCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIceHockeyCareer.release(_stmt);
    }
  }

  /**
   * Rewrites rugbyCareer, index 60 in the insert, in every row. On an empty table the update
   * affects zero rows and returns normally.
   */
  @Override
  public void updateRugbyCareer(final RugbyCareerEntity rugbyCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRugbyCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.rugbyCareerToString(rugbyCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRugbyCareer.release(_stmt);
    }
  }

  /**
   * Rewrites soccerCareer, index 61, in all rows. Its converter pair is soccerCareerToString here
   * and soccerCareerFromString in getUser.
   */
  @Override
  public void updateSoccerCareer(final SoccerCareerEntity soccerCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSoccerCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.soccerCareerToString(soccerCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSoccerCareer.release(_stmt);
    }
  }

  /**
   * Rewrites volleyballCareer, index 62, in all rows. The statement is released in finally even
   * when the update fails.
   */
  @Override
  public void updateVolleyballCareer(final VolleyballCareerEntity volleyballCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVolleyballCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.volleyballCareerToString(volleyballCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVolleyballCareer.release(_stmt);
    }
  }

  /**
   * Rewrites the career column the insert binds at index 64, in every row. Only the single
   * placeholder is bound, so no row is singled out.
   */
  @Override
  public void updateCsgoCareer(final CsgoCareerEntity csgoCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCsgoCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.csgoCareerToString(csgoCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCsgoCareer.release(_stmt);
    }
  }

  /**
   * Rewrites the career column the insert binds at index 63, in every row. In the column list this
   * column comes just before the one at 64, and the insert's bind order follows that list.
   */
  @Override
  public void updateDota2Career(final Dota2CareerEntity dota2Career) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDota2Career.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.dota2CareerToString(dota2Career);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDota2Career.release(_stmt);
    }
  }

  /**
   * Converts with lolCareerToString and writes the result into lolCareer, index 65, in every row.
   */
  @Override
  public void updateLeagueOfLegendsCareer(final LeagueOfLegendsCareerEntity lolCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLeagueOfLegendsCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.lolCareerToString(lolCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLeagueOfLegendsCareer.release(_stmt);
    }
  }

  /**
   * Rewrites the career column at index 66 in every row. The converted text or NULL is bound
   * before the transaction opens.
   */
  @Override
  public void updateOverwatchCareer(final OverwatchCareerEntity overwatchCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOverwatchCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.overwatchCareerToString(overwatchCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOverwatchCareer.release(_stmt);
    }
  }

  /**
   * Rewrites the career column at index 67 in every row, through the same acquire, bind, execute
   * and release sequence as the other career updates.
   */
  @Override
  public void updateValorantCareer(final ValorantCareerEntity valorantCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateValorantCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.valorantCareerToString(valorantCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateValorantCareer.release(_stmt);
    }
  }

  /**
   * Rewrites unsupportedDisciplineCareer, index 72, the last column of the career block, in every
   * row.
   */
  @Override
  public void updateUnsupportedDisciplineCareer(
      final UnsupportedDisciplineCareerEntity unsupportedDisciplineCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnsupportedDisciplineCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.unsupportedDisciplineCareerToString(unsupportedDisciplineCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnsupportedDisciplineCareer.release(_stmt);
    }
  }

  /**
   * Rewrites the career column at index 70 in every row. If the transaction is not marked
   * successful, endTransaction rolls the change back.
   */
  @Override
  public void updateBladeAndSoulCareer(final BladeAndSoulCareerEntity bladeAndSoulCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBladeAndSoulCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.bladeAndSoulCareerToString(bladeAndSoulCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBladeAndSoulCareer.release(_stmt);
    }
  }

  /**
   * Rewrites the career column at index 69 in every row. With two stored users, both get the same
   * value.
   */
  @Override
  public void updateLineage2Career(final Lineage2CareerEntity lineage2Career) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLineage2Career.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.lineage2CareerToString(lineage2Career);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLineage2Career.release(_stmt);
    }
  }

  /**
   * Converts with revelationOnlineCareerToString and writes into revelationOnlineCareer, index 71,
   * in every row.
   */
  @Override
  public void updateRevelationCareer(final RevelationCareerEntity revelationOnlineCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRevelationCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.revelationOnlineCareerToString(revelationOnlineCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRevelationCareer.release(_stmt);
    }
  }

  /**
   * Rewrites the career column at index 68 in every row, using its matching converter.
   */
  @Override
  public void updateWowCareer(final WowCareerEntity wowCareer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWowCareer.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.wowCareerToString(wowCareer);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWowCareer.release(_stmt);
    }
  }

  /**
   * Deletes every row of `user` inside a transaction; on an empty table it changes nothing.
   * Afterwards findCountUser returns 0 for any alias.
   */
  @Override
  public void deleteAllInUserDB() {
    __db.assertNotSuspendingTransaction();
    // The statement has no parameters, so it goes straight from acquire to execution inside the
    // transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInUserDB.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInUserDB.release(_stmt);
    }
  }

  /**
   * Counts rows whose alias equals the argument. COUNT(*) always yields exactly one row, so with
   * two stored rows having alias "x" the result is 2, and with none it is 0.
   */
  @Override
  public int findCountUser(final String alias) {
    final String _sql = "SELECT COUNT(*) FROM user WHERE alias = ?";
    // Takes a pooled query object sized for one argument; it must be released, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null alias is bound as NULL. Because `alias = NULL` is never true in SQL, the count is
    // then 0, not the number of rows with no alias.
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread, outside a transaction (false) and without a
    // cancellation signal (null), and reads the result right away.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The fallback to 0 covers a cursor with no rows, although COUNT(*) returns one row even for
      // an empty table.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query object goes back to the pool, and both steps run
      // even if reading the count throws.
      _statement.release();
    }
  }

  /**
   * Returns a stream that looks up the first row with the given alias and repeats the lookup
   * whenever Room reports a change to the `user` table, including changes made by the writes in
   * this class. The query text and argument are bound once, here, and every run of the callable
   * reuses them.
   */
  @Override
  public Observable<UserDBEntity> getUser(final String alias) {
    // LIMIT 1 means that if several rows share the alias, only the first row SQLite returns is
    // mapped; there is no ORDER BY to fix which row that is.
    final String _sql = "SELECT * FROM user WHERE alias = ? LIMIT 1";
    // The statement is acquired now but released only in the callable's finalize, because every
    // re-run of the query needs it still bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null alias binds NULL, which matches no row, so every run finds nothing.
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    // false means runs are not wrapped in a transaction, and the table array makes `user` the only
    // table whose changes trigger a re-run. RxRoom runs the callable on Room's query executor and
    // emits no item when the callable returns null, so a missing user yields no emission rather
    // than an error.
    return RxRoom.createObservable(__db, false, new String[]{"user"}, new Callable<UserDBEntity>() {
      @Override
      public UserDBEntity call() throws Exception {
        // Each run opens a fresh cursor over the same bound statement and closes it in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the cursor's column order need not match
          // the insert's. If a column is missing from the table, the lookup throws instead of
          // reading a wrong position.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
          final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfIsEmailConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmailConfirmed");
          final int _cursorIndexOfFacebookIntegrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookIntegrationId");
          final int _cursorIndexOfFacebookIntegrationAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookIntegrationAccessToken");
          final int _cursorIndexOfGoogleIntegrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "googleIntegrationId");
          final int _cursorIndexOfGoogleIntegrationAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "googleIntegrationAccessToken");
          final int _cursorIndexOfVkIntegrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "vkIntegrationId");
          final int _cursorIndexOfVkIntegrationAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "vkIntegrationAccessToken");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "userDescription");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfVkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vkUrl");
          final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookUrl");
          final int _cursorIndexOfTwitterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterUrl");
          final int _cursorIndexOfBattlenetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "battlenetUrl");
          final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeUrl");
          final int _cursorIndexOfTwitchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twitchUrl");
          final int _cursorIndexOfInstagramUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instagramUrl");
          final int _cursorIndexOfTiktokUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tiktokUrl");
          final int _cursorIndexOfSkypeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "skypeUrl");
          final int _cursorIndexOfDiscordUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "discordUrl");
          final int _cursorIndexOfVideoPresentationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPresentationUrl");
          final int _cursorIndexOfVideoPresentationUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPresentationUrl1");
          final int _cursorIndexOfVideoPresentationUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPresentationUrl2");
          final int _cursorIndexOfVideoPresentationUrl3 = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPresentationUrl3");
          final int _cursorIndexOfVideoPresentationUrl4 = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPresentationUrl4");
          final int _cursorIndexOfVideoPresentationUrl5 = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPresentationUrl5");
          final int _cursorIndexOfDistanceToTargetCity = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceToTargetCity");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final int _cursorIndexOfIsFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowed");
          final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
          final int _cursorIndexOfIsInFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "isInFavorites");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfLastOnlineDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOnlineDatetime");
          final int _cursorIndexOfLastOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOnlineStatus");
          final int _cursorIndexOfSuitablePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "suitablePercent");
          final int _cursorIndexOfCanMessageMe = CursorUtil.getColumnIndexOrThrow(_cursor, "canMessageMe");
          final int _cursorIndexOfCanAddMeToContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "canAddMeToContacts");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "addedDate");
          final int _cursorIndexOfAdditionalIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalIndex");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfUserSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "userSettings");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfSportsmanProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "sportsmanProfile");
          final int _cursorIndexOfManagerProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "managerProfile");
          final int _cursorIndexOfBasketballCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "basketballCareer");
          final int _cursorIndexOfFootballCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "footballCareer");
          final int _cursorIndexOfIceHockeyCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "iceHockeyCareer");
          final int _cursorIndexOfRugbyCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "rugbyCareer");
          final int _cursorIndexOfSoccerCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "soccerCareer");
          final int _cursorIndexOfVolleyballCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "volleyballCareer");
          final int _cursorIndexOfDota2Career = CursorUtil.getColumnIndexOrThrow(_cursor, "dota2Career");
          final int _cursorIndexOfCsgoCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "csgoCareer");
          final int _cursorIndexOfLolCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "lolCareer");
          final int _cursorIndexOfOverwatchCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "overwatchCareer");
          final int _cursorIndexOfValorantCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "valorantCareer");
          final int _cursorIndexOfWowCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "wowCareer");
          final int _cursorIndexOfLineage2Career = CursorUtil.getColumnIndexOrThrow(_cursor, "lineage2Career");
          final int _cursorIndexOfBladeAndSoulCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "bladeAndSoulCareer");
          final int _cursorIndexOfRevelationOnlineCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "revelationOnlineCareer");
          final int _cursorIndexOfUnsupportedDisciplineCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "unsupportedDisciplineCareer");
          final int _cursorIndexOfTwigseAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "twigseAccount");
          final int _cursorIndexOfTwigseAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twigseAvatarUrl");
          final int _cursorIndexOfTwigseFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "twigseFullName");
          final int _cursorIndexOfFitnessCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "fitnessCareer");
          // Stays null when the cursor has no row.
          final UserDBEntity _result;
          // Only the first row is read, in line with LIMIT 1.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpBio;
            if (_cursor.isNull(_cursorIndexOfBio)) {
              _tmpBio = null;
            } else {
              _tmpBio = _cursor.getString(_cursorIndexOfBio);
            }
            final String _tmpBirthdate;
            if (_cursor.isNull(_cursorIndexOfBirthdate)) {
              _tmpBirthdate = null;
            } else {
              _tmpBirthdate = _cursor.getString(_cursorIndexOfBirthdate);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            final Gender _tmpGender;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGender);
            }
            // The converter receives the raw text or null and produces the Gender; getUser does
            // not check the result.
            _tmpGender = __converters.genderFromString(_tmp);
            final boolean _tmpIsEmailConfirmed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsEmailConfirmed);
            // Flags come back through getInt followed by != 0, so a stored 1 reads as true and 0
            // as false; any other non-zero number would also read as true.
            _tmpIsEmailConfirmed = _tmp_1 != 0;
            final String _tmpFacebookIntegrationId;
            if (_cursor.isNull(_cursorIndexOfFacebookIntegrationId)) {
              _tmpFacebookIntegrationId = null;
            } else {
              _tmpFacebookIntegrationId = _cursor.getString(_cursorIndexOfFacebookIntegrationId);
            }
            final String _tmpFacebookIntegrationAccessToken;
            if (_cursor.isNull(_cursorIndexOfFacebookIntegrationAccessToken)) {
              _tmpFacebookIntegrationAccessToken = null;
            } else {
              _tmpFacebookIntegrationAccessToken = _cursor.getString(_cursorIndexOfFacebookIntegrationAccessToken);
            }
            final String _tmpGoogleIntegrationId;
            if (_cursor.isNull(_cursorIndexOfGoogleIntegrationId)) {
              _tmpGoogleIntegrationId = null;
            } else {
              _tmpGoogleIntegrationId = _cursor.getString(_cursorIndexOfGoogleIntegrationId);
            }
            final String _tmpGoogleIntegrationAccessToken;
            if (_cursor.isNull(_cursorIndexOfGoogleIntegrationAccessToken)) {
              _tmpGoogleIntegrationAccessToken = null;
            } else {
              _tmpGoogleIntegrationAccessToken = _cursor.getString(_cursorIndexOfGoogleIntegrationAccessToken);
            }
            final String _tmpVkIntegrationId;
            if (_cursor.isNull(_cursorIndexOfVkIntegrationId)) {
              _tmpVkIntegrationId = null;
            } else {
              _tmpVkIntegrationId = _cursor.getString(_cursorIndexOfVkIntegrationId);
            }
            final String _tmpVkIntegrationAccessToken;
            if (_cursor.isNull(_cursorIndexOfVkIntegrationAccessToken)) {
              _tmpVkIntegrationAccessToken = null;
            } else {
              _tmpVkIntegrationAccessToken = _cursor.getString(_cursorIndexOfVkIntegrationAccessToken);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpUserDescription;
            if (_cursor.isNull(_cursorIndexOfUserDescription)) {
              _tmpUserDescription = null;
            } else {
              _tmpUserDescription = _cursor.getString(_cursorIndexOfUserDescription);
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
            final String _tmpBattlenetUrl;
            if (_cursor.isNull(_cursorIndexOfBattlenetUrl)) {
              _tmpBattlenetUrl = null;
            } else {
              _tmpBattlenetUrl = _cursor.getString(_cursorIndexOfBattlenetUrl);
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
            final String _tmpTiktokUrl;
            if (_cursor.isNull(_cursorIndexOfTiktokUrl)) {
              _tmpTiktokUrl = null;
            } else {
              _tmpTiktokUrl = _cursor.getString(_cursorIndexOfTiktokUrl);
            }
            final String _tmpSkypeUrl;
            if (_cursor.isNull(_cursorIndexOfSkypeUrl)) {
              _tmpSkypeUrl = null;
            } else {
              _tmpSkypeUrl = _cursor.getString(_cursorIndexOfSkypeUrl);
            }
            final String _tmpDiscordUrl;
            if (_cursor.isNull(_cursorIndexOfDiscordUrl)) {
              _tmpDiscordUrl = null;
            } else {
              _tmpDiscordUrl = _cursor.getString(_cursorIndexOfDiscordUrl);
            }
            final String _tmpVideoPresentationUrl;
            if (_cursor.isNull(_cursorIndexOfVideoPresentationUrl)) {
              _tmpVideoPresentationUrl = null;
            } else {
              _tmpVideoPresentationUrl = _cursor.getString(_cursorIndexOfVideoPresentationUrl);
            }
            final String _tmpVideoPresentationUrl1;
            if (_cursor.isNull(_cursorIndexOfVideoPresentationUrl1)) {
              _tmpVideoPresentationUrl1 = null;
            } else {
              _tmpVideoPresentationUrl1 = _cursor.getString(_cursorIndexOfVideoPresentationUrl1);
            }
            final String _tmpVideoPresentationUrl2;
            if (_cursor.isNull(_cursorIndexOfVideoPresentationUrl2)) {
              _tmpVideoPresentationUrl2 = null;
            } else {
              _tmpVideoPresentationUrl2 = _cursor.getString(_cursorIndexOfVideoPresentationUrl2);
            }
            final String _tmpVideoPresentationUrl3;
            if (_cursor.isNull(_cursorIndexOfVideoPresentationUrl3)) {
              _tmpVideoPresentationUrl3 = null;
            } else {
              _tmpVideoPresentationUrl3 = _cursor.getString(_cursorIndexOfVideoPresentationUrl3);
            }
            final String _tmpVideoPresentationUrl4;
            if (_cursor.isNull(_cursorIndexOfVideoPresentationUrl4)) {
              _tmpVideoPresentationUrl4 = null;
            } else {
              _tmpVideoPresentationUrl4 = _cursor.getString(_cursorIndexOfVideoPresentationUrl4);
            }
            final String _tmpVideoPresentationUrl5;
            if (_cursor.isNull(_cursorIndexOfVideoPresentationUrl5)) {
              _tmpVideoPresentationUrl5 = null;
            } else {
              _tmpVideoPresentationUrl5 = _cursor.getString(_cursorIndexOfVideoPresentationUrl5);
            }
            // Checking isNull before getInt keeps a stored NULL as a null Integer rather than a
            // number; a stored 15 comes back as 15.
            final Integer _tmpDistanceToTargetCity;
            if (_cursor.isNull(_cursorIndexOfDistanceToTargetCity)) {
              _tmpDistanceToTargetCity = null;
            } else {
              _tmpDistanceToTargetCity = _cursor.getInt(_cursorIndexOfDistanceToTargetCity);
            }
            final boolean _tmpIsBlocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp_2 != 0;
            final boolean _tmpIsFollowed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFollowed);
            _tmpIsFollowed = _tmp_3 != 0;
            final boolean _tmpIsFollowing;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFollowing);
            _tmpIsFollowing = _tmp_4 != 0;
            final boolean _tmpIsInFavorites;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInFavorites);
            _tmpIsInFavorites = _tmp_5 != 0;
            final boolean _tmpIsOnline;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_6 != 0;
            final String _tmpLastOnlineDatetime;
            if (_cursor.isNull(_cursorIndexOfLastOnlineDatetime)) {
              _tmpLastOnlineDatetime = null;
            } else {
              _tmpLastOnlineDatetime = _cursor.getString(_cursorIndexOfLastOnlineDatetime);
            }
            final String _tmpLastOnlineStatus;
            if (_cursor.isNull(_cursorIndexOfLastOnlineStatus)) {
              _tmpLastOnlineStatus = null;
            } else {
              _tmpLastOnlineStatus = _cursor.getString(_cursorIndexOfLastOnlineStatus);
            }
            // suitablePercent and additionalIndex are read with getInt and no null check, matching
            // the binds, which never write NULL to them.
            final int _tmpSuitablePercent;
            _tmpSuitablePercent = _cursor.getInt(_cursorIndexOfSuitablePercent);
            final boolean _tmpCanMessageMe;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfCanMessageMe);
            _tmpCanMessageMe = _tmp_7 != 0;
            final boolean _tmpCanAddMeToContacts;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCanAddMeToContacts);
            _tmpCanAddMeToContacts = _tmp_8 != 0;
            final String _tmpAddedDate;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmpAddedDate = null;
            } else {
              _tmpAddedDate = _cursor.getString(_cursorIndexOfAddedDate);
            }
            final int _tmpAdditionalIndex;
            _tmpAdditionalIndex = _cursor.getInt(_cursorIndexOfAdditionalIndex);
            final boolean _tmpIsVerified;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsVerified);
            _tmpIsVerified = _tmp_9 != 0;
            final UserSettingsEntity _tmpUserSettings;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfUserSettings)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfUserSettings);
            }
            // Each object column is read as text or null and passed to its *FromString converter,
            // the reverse of the *ToString call used in the binds.
            _tmpUserSettings = __converters.settingsFromString(_tmp_10);
            final CityEntity _tmpCity;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfCity);
            }
            _tmpCity = __converters.cityFromString(_tmp_11);
            final CountryEntity _tmpCountry;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = __converters.countryFromString(_tmp_12);
            final MediaPhotoEntity _tmpCover;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfCover);
            }
            _tmpCover = __converters.photoFromString(_tmp_13);
            final MediaPhotoEntity _tmpPhoto;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfPhoto);
            }
            // Cover and photo are read with the same converter, just as they were written with the
            // same one.
            _tmpPhoto = __converters.photoFromString(_tmp_14);
            final SportsmanProfileEntity _tmpSportsmanProfile;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfSportsmanProfile)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfSportsmanProfile);
            }
            _tmpSportsmanProfile = __converters.sportsmanProfileFromString(_tmp_15);
            final SportClubManagerEntity _tmpManagerProfile;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfManagerProfile)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfManagerProfile);
            }
            _tmpManagerProfile = __converters.managerProfileFromString(_tmp_16);
            final BasketballCareerEntity _tmpBasketballCareer;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfBasketballCareer)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfBasketballCareer);
            }
            _tmpBasketballCareer = __converters.basketballCareerFromString(_tmp_17);
            final FootballCareerEntity _tmpFootballCareer;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfFootballCareer)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfFootballCareer);
            }
            _tmpFootballCareer = __converters.footballCareerFromString(_tmp_18);
            final IceHockeyCareerEntity _tmpIceHockeyCareer;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfIceHockeyCareer)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfIceHockeyCareer);
            }
            _tmpIceHockeyCareer = __converters.iceHockeyCareerFromString(_tmp_19);
            final RugbyCareerEntity _tmpRugbyCareer;
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfRugbyCareer)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfRugbyCareer);
            }
            _tmpRugbyCareer = __converters.rugbyCareerFromString(_tmp_20);
            final SoccerCareerEntity _tmpSoccerCareer;
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfSoccerCareer)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfSoccerCareer);
            }
            _tmpSoccerCareer = __converters.soccerCareerFromString(_tmp_21);
            final VolleyballCareerEntity _tmpVolleyballCareer;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfVolleyballCareer)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfVolleyballCareer);
            }
            _tmpVolleyballCareer = __converters.volleyballCareerFromString(_tmp_22);
            final Dota2CareerEntity _tmpDota2Career;
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfDota2Career)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfDota2Career);
            }
            _tmpDota2Career = __converters.dota2CareerFromString(_tmp_23);
            final CsgoCareerEntity _tmpCsgoCareer;
            final String _tmp_24;
            if (_cursor.isNull(_cursorIndexOfCsgoCareer)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getString(_cursorIndexOfCsgoCareer);
            }
            _tmpCsgoCareer = __converters.csgoCareerFromString(_tmp_24);
            final LeagueOfLegendsCareerEntity _tmpLolCareer;
            final String _tmp_25;
            if (_cursor.isNull(_cursorIndexOfLolCareer)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getString(_cursorIndexOfLolCareer);
            }
            _tmpLolCareer = __converters.lolCareerFromString(_tmp_25);
            final OverwatchCareerEntity _tmpOverwatchCareer;
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfOverwatchCareer)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfOverwatchCareer);
            }
            _tmpOverwatchCareer = __converters.overwatchCareerFromString(_tmp_26);
            final ValorantCareerEntity _tmpValorantCareer;
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfValorantCareer)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfValorantCareer);
            }
            _tmpValorantCareer = __converters.valorantCareerFromString(_tmp_27);
            final WowCareerEntity _tmpWowCareer;
            final String _tmp_28;
            if (_cursor.isNull(_cursorIndexOfWowCareer)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getString(_cursorIndexOfWowCareer);
            }
            _tmpWowCareer = __converters.wowCareerFromString(_tmp_28);
            final Lineage2CareerEntity _tmpLineage2Career;
            final String _tmp_29;
            if (_cursor.isNull(_cursorIndexOfLineage2Career)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getString(_cursorIndexOfLineage2Career);
            }
            _tmpLineage2Career = __converters.lineage2CareerFromString(_tmp_29);
            final BladeAndSoulCareerEntity _tmpBladeAndSoulCareer;
            final String _tmp_30;
            if (_cursor.isNull(_cursorIndexOfBladeAndSoulCareer)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getString(_cursorIndexOfBladeAndSoulCareer);
            }
            _tmpBladeAndSoulCareer = __converters.bladeAndSoulCareerFromString(_tmp_30);
            final RevelationCareerEntity _tmpRevelationOnlineCareer;
            final String _tmp_31;
            if (_cursor.isNull(_cursorIndexOfRevelationOnlineCareer)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfRevelationOnlineCareer);
            }
            _tmpRevelationOnlineCareer = __converters.revelationOnlineCareerFromString(_tmp_31);
            final UnsupportedDisciplineCareerEntity _tmpUnsupportedDisciplineCareer;
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfUnsupportedDisciplineCareer)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfUnsupportedDisciplineCareer);
            }
            _tmpUnsupportedDisciplineCareer = __converters.unsupportedDisciplineCareerFromString(_tmp_32);
            final String _tmpTwigseAccount;
            if (_cursor.isNull(_cursorIndexOfTwigseAccount)) {
              _tmpTwigseAccount = null;
            } else {
              _tmpTwigseAccount = _cursor.getString(_cursorIndexOfTwigseAccount);
            }
            final String _tmpTwigseAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfTwigseAvatarUrl)) {
              _tmpTwigseAvatarUrl = null;
            } else {
              _tmpTwigseAvatarUrl = _cursor.getString(_cursorIndexOfTwigseAvatarUrl);
            }
            final String _tmpTwigseFullName;
            if (_cursor.isNull(_cursorIndexOfTwigseFullName)) {
              _tmpTwigseFullName = null;
            } else {
              _tmpTwigseFullName = _cursor.getString(_cursorIndexOfTwigseFullName);
            }
            final FitnessCareerEntity _tmpFitnessCareer;
            final String _tmp_33;
            if (_cursor.isNull(_cursorIndexOfFitnessCareer)) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _cursor.getString(_cursorIndexOfFitnessCareer);
            }
            _tmpFitnessCareer = __converters.fitnessCareerFromString(_tmp_33);
            // The constructor takes its arguments in its own order, not the column order: the
            // three twigse values follow googleIntegrationAccessToken, and fitnessCareer follows
            // basketballCareer. Because values are read by column name into named locals, a new
            // column needs a local above and an argument at its position in this constructor call.
            _result = new UserDBEntity(_tmpId,_tmpAlias,_tmpBio,_tmpBirthdate,_tmpDisplayName,_tmpEmail,_tmpFullName,_tmpGender,_tmpIsEmailConfirmed,_tmpFacebookIntegrationId,_tmpFacebookIntegrationAccessToken,_tmpGoogleIntegrationId,_tmpGoogleIntegrationAccessToken,_tmpTwigseAccount,_tmpTwigseAvatarUrl,_tmpTwigseFullName,_tmpVkIntegrationId,_tmpVkIntegrationAccessToken,_tmpPhone,_tmpUserDescription,_tmpCoverUrl,_tmpAvatarUrl,_tmpVkUrl,_tmpFacebookUrl,_tmpTwitterUrl,_tmpBattlenetUrl,_tmpYoutubeUrl,_tmpTwitchUrl,_tmpInstagramUrl,_tmpTiktokUrl,_tmpSkypeUrl,_tmpDiscordUrl,_tmpVideoPresentationUrl,_tmpVideoPresentationUrl1,_tmpVideoPresentationUrl2,_tmpVideoPresentationUrl3,_tmpVideoPresentationUrl4,_tmpVideoPresentationUrl5,_tmpDistanceToTargetCity,_tmpIsBlocked,_tmpIsFollowed,_tmpIsFollowing,_tmpIsInFavorites,_tmpIsOnline,_tmpLastOnlineDatetime,_tmpLastOnlineStatus,_tmpSuitablePercent,_tmpCanMessageMe,_tmpCanAddMeToContacts,_tmpAddedDate,_tmpAdditionalIndex,_tmpIsVerified,_tmpUserSettings,_tmpCity,_tmpCountry,_tmpCover,_tmpPhoto,_tmpSportsmanProfile,_tmpManagerProfile,_tmpBasketballCareer,_tmpFitnessCareer,_tmpFootballCareer,_tmpIceHockeyCareer,_tmpRugbyCareer,_tmpSoccerCareer,_tmpVolleyballCareer,_tmpDota2Career,_tmpCsgoCareer,_tmpLolCareer,_tmpOverwatchCareer,_tmpValorantCareer,_tmpWowCareer,_tmpLineage2Career,_tmpBladeAndSoulCareer,_tmpRevelationOnlineCareer,_tmpUnsupportedDisciplineCareer);
          } else {
            // No matching row, so this run returns null.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound for the next run.
          _cursor.close();
        }
      }

      // Releases the pooled statement when the garbage collector finalizes the callable, after
      // nothing holds the stream any more; when that happens depends on the collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Room calls this to learn which type converters must be supplied from outside. The list is
   * empty, because this class creates its own __converters instance.
   */
  public static List<KClass<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
