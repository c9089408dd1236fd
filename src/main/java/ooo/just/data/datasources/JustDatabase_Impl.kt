package ooo.just.data.datasources

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.annotation.processing.Generated
import ooo.just.data.entities.database.ActivitiesDao
import ooo.just.data.entities.database.ActivitiesDao_Impl
import ooo.just.data.entities.database.ChatDao
import ooo.just.data.entities.database.ChatDao_Impl
import ooo.just.data.entities.database.ClubDao
import ooo.just.data.entities.database.ClubDao_Impl
import ooo.just.data.entities.database.ClubManagerDao
import ooo.just.data.entities.database.ClubManagerDao_Impl
import ooo.just.data.entities.database.ConnectionDao
import ooo.just.data.entities.database.ConnectionDao_Impl
import ooo.just.data.entities.database.ContactDao
import ooo.just.data.entities.database.ContactDao_Impl
import ooo.just.data.entities.database.ContactRequestDao
import ooo.just.data.entities.database.ContactRequestDao_Impl
import ooo.just.data.entities.database.DistanceSpeedDao
import ooo.just.data.entities.database.DistanceSpeedDao_Impl
import ooo.just.data.entities.database.FavoriteUserDao
import ooo.just.data.entities.database.FavoriteUserDao_Impl
import ooo.just.data.entities.database.HeartRateDao
import ooo.just.data.entities.database.HeartRateDao_Impl
import ooo.just.data.entities.database.MessageDao
import ooo.just.data.entities.database.MessageDao_Impl
import ooo.just.data.entities.database.MiningValuesDao
import ooo.just.data.entities.database.MiningValuesDao_Impl
import ooo.just.data.entities.database.StepsAvgSpeedDao
import ooo.just.data.entities.database.StepsAvgSpeedDao_Impl
import ooo.just.data.entities.database.StepsDao
import ooo.just.data.entities.database.StepsDao_Impl
import ooo.just.data.entities.database.SubscriptionDao
import ooo.just.data.entities.database.SubscriptionDao_Impl
import ooo.just.data.entities.database.UserDao
import ooo.just.data.entities.database.UserDao_Impl
import ooo.just.data.entities.database.UserSettingsDao
import ooo.just.data.entities.database.UserSettingsDao_Impl
import ooo.just.data.entities.database.UserSubscriptionDao
import ooo.just.data.entities.database.UserSubscriptionDao_Impl
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class JustDatabase_Impl : JustDatabase() {
  private val _messageDao: Lazy<MessageDao> = lazy {
    MessageDao_Impl(this)
  }

  private val _chatDao: Lazy<ChatDao> = lazy {
    ChatDao_Impl(this)
  }

  private val _connectionDao: Lazy<ConnectionDao> = lazy {
    ConnectionDao_Impl(this)
  }

  private val _userSettingsDao: Lazy<UserSettingsDao> = lazy {
    UserSettingsDao_Impl(this)
  }

  private val _contactDao: Lazy<ContactDao> = lazy {
    ContactDao_Impl(this)
  }

  private val _favoriteUserDao: Lazy<FavoriteUserDao> = lazy {
    FavoriteUserDao_Impl(this)
  }

  private val _contactRequestDao: Lazy<ContactRequestDao> = lazy {
    ContactRequestDao_Impl(this)
  }

  private val _clubManagerDao: Lazy<ClubManagerDao> = lazy {
    ClubManagerDao_Impl(this)
  }

  private val _clubDao: Lazy<ClubDao> = lazy {
    ClubDao_Impl(this)
  }

  private val _subscriptionDao: Lazy<SubscriptionDao> = lazy {
    SubscriptionDao_Impl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _activitiesDao: Lazy<ActivitiesDao> = lazy {
    ActivitiesDao_Impl(this)
  }

  private val _stepsDao: Lazy<StepsDao> = lazy {
    StepsDao_Impl(this)
  }

  private val _stepsAvgSpeedDao: Lazy<StepsAvgSpeedDao> = lazy {
    StepsAvgSpeedDao_Impl(this)
  }

  private val _distanceSpeedDao: Lazy<DistanceSpeedDao> = lazy {
    DistanceSpeedDao_Impl(this)
  }

  private val _heartRateDao: Lazy<HeartRateDao> = lazy {
    HeartRateDao_Impl(this)
  }

  private val _miningValuesDao: Lazy<MiningValuesDao> = lazy {
    MiningValuesDao_Impl(this)
  }

  private val _userSubscriptionDao: Lazy<UserSubscriptionDao> = lazy {
    UserSubscriptionDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(52,
        "59b6606cbde3ccdc19383041f47bf1c4", "abb4b658749c8b9f4afd35802c0bf547") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`messageId` TEXT NOT NULL, `text` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, `messageStatus` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `messagesFts` USING FTS4(`messageId` TEXT NOT NULL, `text` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, `messageStatus` INTEGER NOT NULL, `unread` INTEGER NOT NULL, content=`messages`)")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_messagesFts_BEFORE_UPDATE BEFORE UPDATE ON `messages` BEGIN DELETE FROM `messagesFts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_messagesFts_BEFORE_DELETE BEFORE DELETE ON `messages` BEGIN DELETE FROM `messagesFts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_messagesFts_AFTER_UPDATE AFTER UPDATE ON `messages` BEGIN INSERT INTO `messagesFts`(`docid`, `messageId`, `text`, `from`, `to`, `dateTime`, `messageStatus`, `unread`) VALUES (NEW.`rowid`, NEW.`messageId`, NEW.`text`, NEW.`from`, NEW.`to`, NEW.`dateTime`, NEW.`messageStatus`, NEW.`unread`); END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_messagesFts_AFTER_INSERT AFTER INSERT ON `messages` BEGIN INSERT INTO `messagesFts`(`docid`, `messageId`, `text`, `from`, `to`, `dateTime`, `messageStatus`, `unread`) VALUES (NEW.`rowid`, NEW.`messageId`, NEW.`text`, NEW.`from`, NEW.`to`, NEW.`dateTime`, NEW.`messageStatus`, NEW.`unread`); END")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`addressee` TEXT NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `alias` TEXT NOT NULL, `role` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `lastMessage` TEXT NOT NULL, `lastMessageDate` INTEGER, `unreadCount` INTEGER NOT NULL, `messageStatus` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`addressee`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `connection` (`connectionId` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`connectionId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_settings` (`id` TEXT NOT NULL, `currency` TEXT NOT NULL, `phoneNumberVisibility` TEXT NOT NULL, `canAddMeToContacts` TEXT NOT NULL, `canMessageMe` TEXT NOT NULL, `canTrackMyOnlineStatus` TEXT NOT NULL, `contactSync` INTEGER NOT NULL, `hideMeInSearchResults` INTEGER NOT NULL, `isWageHidden` INTEGER NOT NULL, `isCareerTabHidden` INTEGER NOT NULL, `isSportClubTabHidden` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` TEXT NOT NULL, `alias` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `userDescription` TEXT NOT NULL, `avatarUrl` TEXT, `addedDate` TEXT NOT NULL, `online` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` TEXT NOT NULL, `alias` TEXT NOT NULL, `name` TEXT NOT NULL, `userDescription` TEXT NOT NULL, `avatarUrl` TEXT, `addedDate` TEXT NOT NULL, `online` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `requests` (`id` TEXT NOT NULL, `alias` TEXT NOT NULL, `name` TEXT NOT NULL, `userDescription` TEXT NOT NULL, `avatarUrl` TEXT, `addedDate` TEXT NOT NULL, `online` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `managers` (`id` TEXT NOT NULL, `clubId` TEXT NOT NULL, `position` TEXT NOT NULL, `alias` TEXT NOT NULL, `name` TEXT NOT NULL, `avatarUrl` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `club` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `coverUrl` TEXT, `avatarUrl` TEXT, `organizationType` TEXT NOT NULL, `isWorkingWithDisabledPeople` INTEGER NOT NULL, `vkUrl` TEXT, `facebookUrl` TEXT, `twitterUrl` TEXT, `youtubeUrl` TEXT, `twitchUrl` TEXT, `instagramUrl` TEXT, `discordUrl` TEXT, `webUrl` TEXT, `alias` TEXT NOT NULL, `description` TEXT, `country` TEXT, `city` TEXT, `sportsmenNumber` INTEGER NOT NULL, `subscribersNumber` INTEGER NOT NULL, `isCandidate` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, `isProfessional` INTEGER NOT NULL, `candidatesCount` INTEGER NOT NULL, `candidateRequestId` TEXT, `cover` TEXT, `logo` TEXT, `settings` TEXT, `league` TEXT, `discipline` TEXT, `isVerified` INTEGER NOT NULL, `adsCount` INTEGER NOT NULL, `adsFreeSlotsCount` INTEGER NOT NULL, `productId` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`productId` TEXT NOT NULL, `token` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, PRIMARY KEY(`productId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `alias` TEXT NOT NULL, `bio` TEXT, `birthdate` TEXT, `displayName` TEXT NOT NULL, `email` TEXT, `fullName` TEXT NOT NULL, `gender` TEXT, `isEmailConfirmed` INTEGER NOT NULL, `facebookIntegrationId` TEXT, `facebookIntegrationAccessToken` TEXT, `googleIntegrationId` TEXT, `googleIntegrationAccessToken` TEXT, `twigseAccount` TEXT, `twigseAvatarUrl` TEXT, `twigseFullName` TEXT, `vkIntegrationId` TEXT, `vkIntegrationAccessToken` TEXT, `phone` TEXT NOT NULL, `userDescription` TEXT NOT NULL, `coverUrl` TEXT, `avatarUrl` TEXT, `vkUrl` TEXT, `facebookUrl` TEXT, `twitterUrl` TEXT, `battlenetUrl` TEXT, `youtubeUrl` TEXT, `twitchUrl` TEXT, `instagramUrl` TEXT, `tiktokUrl` TEXT, `skypeUrl` TEXT, `discordUrl` TEXT, `videoPresentationUrl` TEXT, `videoPresentationUrl1` TEXT, `videoPresentationUrl2` TEXT, `videoPresentationUrl3` TEXT, `videoPresentationUrl4` TEXT, `videoPresentationUrl5` TEXT, `distanceToTargetCity` INTEGER, `isBlocked` INTEGER NOT NULL, `isFollowed` INTEGER NOT NULL, `isFollowing` INTEGER NOT NULL, `isInFavorites` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `lastOnlineDatetime` TEXT, `lastOnlineStatus` TEXT, `suitablePercent` INTEGER NOT NULL, `canMessageMe` INTEGER NOT NULL, `canAddMeToContacts` INTEGER NOT NULL, `addedDate` TEXT NOT NULL, `additionalIndex` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `userSettings` TEXT, `city` TEXT, `country` TEXT, `cover` TEXT, `photo` TEXT, `sportsmanProfile` TEXT, `managerProfile` TEXT, `basketballCareer` TEXT, `fitnessCareer` TEXT, `footballCareer` TEXT, `iceHockeyCareer` TEXT, `rugbyCareer` TEXT, `soccerCareer` TEXT, `volleyballCareer` TEXT, `dota2Career` TEXT, `csgoCareer` TEXT, `lolCareer` TEXT, `overwatchCareer` TEXT, `valorantCareer` TEXT, `wowCareer` TEXT, `lineage2Career` TEXT, `bladeAndSoulCareer` TEXT, `revelationOnlineCareer` TEXT, `unsupportedDisciplineCareer` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_activities` (`id` TEXT NOT NULL, `miningActivity` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `dayTimeBefore` INTEGER NOT NULL, `isStart` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `steps` (`id` TEXT NOT NULL, `count` INTEGER NOT NULL, `time` INTEGER NOT NULL, `isStart` INTEGER NOT NULL, PRIMARY KEY(`time`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `distance_speed` (`uuid` TEXT NOT NULL, `time` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL, `bearing` REAL NOT NULL, `avgSpeed` REAL NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, PRIMARY KEY(`time`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `steps_avg_speed` (`id` TEXT NOT NULL, `count` INTEGER NOT NULL, `time` INTEGER NOT NULL, `avgSpeed` REAL NOT NULL, `duration` REAL NOT NULL, `distanceKm` REAL NOT NULL, `height` INTEGER NOT NULL, `coefficient` REAL NOT NULL, PRIMARY KEY(`time`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `heart_rate` (`id` TEXT NOT NULL, `count` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`time`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `mining_values` (`id` INTEGER NOT NULL, `walkingStepCoefficient` REAL NOT NULL, `runningStepCoefficient` REAL NOT NULL, `cyclingStepCoefficient` REAL NOT NULL, `walkingFactor` REAL NOT NULL, `runningFactor` REAL NOT NULL, `switchWalkingSpeedBound` REAL NOT NULL, `switchRunningSpeedBound` REAL NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_subscriptions` (`id` TEXT NOT NULL, `subscriptionsType` TEXT NOT NULL, `currency` TEXT NOT NULL, `scheduleType` TEXT NOT NULL, `paidAmount` REAL NOT NULL, `nextPaymentDate` TEXT NOT NULL, `lastPaymentErrorDetails` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '59b6606cbde3ccdc19383041f47bf1c4')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `messages`")
        connection.execSQL("DROP TABLE IF EXISTS `messagesFts`")
        connection.execSQL("DROP TABLE IF EXISTS `chats`")
        connection.execSQL("DROP TABLE IF EXISTS `connection`")
        connection.execSQL("DROP TABLE IF EXISTS `user_settings`")
        connection.execSQL("DROP TABLE IF EXISTS `contacts`")
        connection.execSQL("DROP TABLE IF EXISTS `favorites`")
        connection.execSQL("DROP TABLE IF EXISTS `requests`")
        connection.execSQL("DROP TABLE IF EXISTS `managers`")
        connection.execSQL("DROP TABLE IF EXISTS `club`")
        connection.execSQL("DROP TABLE IF EXISTS `subscriptions`")
        connection.execSQL("DROP TABLE IF EXISTS `user`")
        connection.execSQL("DROP TABLE IF EXISTS `user_activities`")
        connection.execSQL("DROP TABLE IF EXISTS `steps`")
        connection.execSQL("DROP TABLE IF EXISTS `distance_speed`")
        connection.execSQL("DROP TABLE IF EXISTS `steps_avg_speed`")
        connection.execSQL("DROP TABLE IF EXISTS `heart_rate`")
        connection.execSQL("DROP TABLE IF EXISTS `mining_values`")
        connection.execSQL("DROP TABLE IF EXISTS `user_subscriptions`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_messagesFts_BEFORE_UPDATE BEFORE UPDATE ON `messages` BEGIN DELETE FROM `messagesFts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_messagesFts_BEFORE_DELETE BEFORE DELETE ON `messages` BEGIN DELETE FROM `messagesFts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_messagesFts_AFTER_UPDATE AFTER UPDATE ON `messages` BEGIN INSERT INTO `messagesFts`(`docid`, `messageId`, `text`, `from`, `to`, `dateTime`, `messageStatus`, `unread`) VALUES (NEW.`rowid`, NEW.`messageId`, NEW.`text`, NEW.`from`, NEW.`to`, NEW.`dateTime`, NEW.`messageStatus`, NEW.`unread`); END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_messagesFts_AFTER_INSERT AFTER INSERT ON `messages` BEGIN INSERT INTO `messagesFts`(`docid`, `messageId`, `text`, `from`, `to`, `dateTime`, `messageStatus`, `unread`) VALUES (NEW.`rowid`, NEW.`messageId`, NEW.`text`, NEW.`from`, NEW.`to`, NEW.`dateTime`, NEW.`messageStatus`, NEW.`unread`); END")
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsMessages: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMessages.put("messageId", TableInfo.Column("messageId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("text", TableInfo.Column("text", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("from", TableInfo.Column("from", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("to", TableInfo.Column("to", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("dateTime", TableInfo.Column("dateTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("messageStatus", TableInfo.Column("messageStatus", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("unread", TableInfo.Column("unread", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessages: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMessages: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoMessages: TableInfo = TableInfo("messages", _columnsMessages, _foreignKeysMessages,
            _indicesMessages)
        val _existingMessages: TableInfo = read(connection, "messages")
        if (!_infoMessages.equals(_existingMessages)) {
          return ValidationResult(false, """
              |messages(ooo.just.data.entities.database.MessageDBEntity).
              | Expected:
              |""".trimMargin() + _infoMessages + """
              |
              | Found:
              |""".trimMargin() + _existingMessages)
        }
        val _columnsMessagesFts: MutableSet<String> = LinkedHashSet()
        _columnsMessagesFts.add("messageId")
        _columnsMessagesFts.add("text")
        _columnsMessagesFts.add("from")
        _columnsMessagesFts.add("to")
        _columnsMessagesFts.add("dateTime")
        _columnsMessagesFts.add("messageStatus")
        _columnsMessagesFts.add("unread")
        val _ftsTableInfoMessagesFts: FtsTableInfo = FtsTableInfo("messagesFts", _columnsMessagesFts,
            "CREATE VIRTUAL TABLE IF NOT EXISTS `messagesFts` USING FTS4(`messageId` TEXT NOT NULL, `text` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, `messageStatus` INTEGER NOT NULL, `unread` INTEGER NOT NULL, content=`messages`)")
        val _existingMessagesFts: FtsTableInfo = FtsTableInfo.read(connection, "messagesFts")
        if (!_ftsTableInfoMessagesFts.equals(_existingMessagesFts)) {
          return ValidationResult(false, """
              |messagesFts(ooo.just.data.entities.database.MessageDBEntityFts).
              | Expected:
              |""".trimMargin() + _ftsTableInfoMessagesFts + """
              |
              | Found:
              |""".trimMargin() + _existingMessagesFts)
        }
        val _columnsChats: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsChats.put("addressee", TableInfo.Column("addressee", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("role", TableInfo.Column("role", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("isOnline", TableInfo.Column("isOnline", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("lastMessage", TableInfo.Column("lastMessage", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("lastMessageDate", TableInfo.Column("lastMessageDate", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("unreadCount", TableInfo.Column("unreadCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("messageStatus", TableInfo.Column("messageStatus", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChats: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesChats: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoChats: TableInfo = TableInfo("chats", _columnsChats, _foreignKeysChats,
            _indicesChats)
        val _existingChats: TableInfo = read(connection, "chats")
        if (!_infoChats.equals(_existingChats)) {
          return ValidationResult(false, """
              |chats(ooo.just.data.entities.database.ChatDBEntity).
              | Expected:
              |""".trimMargin() + _infoChats + """
              |
              | Found:
              |""".trimMargin() + _existingChats)
        }
        val _columnsConnection: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsConnection.put("connectionId", TableInfo.Column("connectionId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnection.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConnection: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesConnection: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoConnection: TableInfo = TableInfo("connection", _columnsConnection,
            _foreignKeysConnection, _indicesConnection)
        val _existingConnection: TableInfo = read(connection, "connection")
        if (!_infoConnection.equals(_existingConnection)) {
          return ValidationResult(false, """
              |connection(ooo.just.data.entities.database.ConnectionDBEntity).
              | Expected:
              |""".trimMargin() + _infoConnection + """
              |
              | Found:
              |""".trimMargin() + _existingConnection)
        }
        val _columnsUserSettings: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsUserSettings.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSettings.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSettings.put("phoneNumberVisibility",
            TableInfo.Column("phoneNumberVisibility", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSettings.put("canAddMeToContacts",
            TableInfo.Column("canAddMeToContacts", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSettings.put("canMessageMe", TableInfo.Column("canMessageMe", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSettings.put("canTrackMyOnlineStatus",
            TableInfo.Column("canTrackMyOnlineStatus", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSettings.put("contactSync", TableInfo.Column("contactSync", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSettings.put("hideMeInSearchResults",
            TableInfo.Column("hideMeInSearchResults", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSettings.put("isWageHidden", TableInfo.Column("isWageHidden", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSettings.put("isCareerTabHidden", TableInfo.Column("isCareerTabHidden",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSettings.put("isSportClubTabHidden",
            TableInfo.Column("isSportClubTabHidden", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserSettings: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesUserSettings: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoUserSettings: TableInfo = TableInfo("user_settings", _columnsUserSettings,
            _foreignKeysUserSettings, _indicesUserSettings)
        val _existingUserSettings: TableInfo = read(connection, "user_settings")
        if (!_infoUserSettings.equals(_existingUserSettings)) {
          return ValidationResult(false, """
              |user_settings(ooo.just.data.entities.database.UserSettingsDBEntity).
              | Expected:
              |""".trimMargin() + _infoUserSettings + """
              |
              | Found:
              |""".trimMargin() + _existingUserSettings)
        }
        val _columnsContacts: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsContacts.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("userDescription", TableInfo.Column("userDescription", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("addedDate", TableInfo.Column("addedDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("online", TableInfo.Column("online", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysContacts: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesContacts: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoContacts: TableInfo = TableInfo("contacts", _columnsContacts,
            _foreignKeysContacts, _indicesContacts)
        val _existingContacts: TableInfo = read(connection, "contacts")
        if (!_infoContacts.equals(_existingContacts)) {
          return ValidationResult(false, """
              |contacts(ooo.just.data.entities.database.ContactDBEntity).
              | Expected:
              |""".trimMargin() + _infoContacts + """
              |
              | Found:
              |""".trimMargin() + _existingContacts)
        }
        val _columnsFavorites: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsFavorites.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("userDescription", TableInfo.Column("userDescription", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("addedDate", TableInfo.Column("addedDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("online", TableInfo.Column("online", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavorites: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesFavorites: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoFavorites: TableInfo = TableInfo("favorites", _columnsFavorites,
            _foreignKeysFavorites, _indicesFavorites)
        val _existingFavorites: TableInfo = read(connection, "favorites")
        if (!_infoFavorites.equals(_existingFavorites)) {
          return ValidationResult(false, """
              |favorites(ooo.just.data.entities.database.FavoriteUserDBEntity).
              | Expected:
              |""".trimMargin() + _infoFavorites + """
              |
              | Found:
              |""".trimMargin() + _existingFavorites)
        }
        val _columnsRequests: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRequests.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRequests.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRequests.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRequests.put("userDescription", TableInfo.Column("userDescription", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRequests.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRequests.put("addedDate", TableInfo.Column("addedDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRequests.put("online", TableInfo.Column("online", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRequests: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesRequests: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoRequests: TableInfo = TableInfo("requests", _columnsRequests, _foreignKeysRequests,
            _indicesRequests)
        val _existingRequests: TableInfo = read(connection, "requests")
        if (!_infoRequests.equals(_existingRequests)) {
          return ValidationResult(false, """
              |requests(ooo.just.data.entities.database.ContactRequestDBEntity).
              | Expected:
              |""".trimMargin() + _infoRequests + """
              |
              | Found:
              |""".trimMargin() + _existingRequests)
        }
        val _columnsManagers: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsManagers.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsManagers.put("clubId", TableInfo.Column("clubId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsManagers.put("position", TableInfo.Column("position", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsManagers.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsManagers.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsManagers.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysManagers: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesManagers: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoManagers: TableInfo = TableInfo("managers", _columnsManagers, _foreignKeysManagers,
            _indicesManagers)
        val _existingManagers: TableInfo = read(connection, "managers")
        if (!_infoManagers.equals(_existingManagers)) {
          return ValidationResult(false, """
              |managers(ooo.just.data.entities.database.ClubManagerDBEntity).
              | Expected:
              |""".trimMargin() + _infoManagers + """
              |
              | Found:
              |""".trimMargin() + _existingManagers)
        }
        val _columnsClub: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsClub.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("coverUrl", TableInfo.Column("coverUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("organizationType", TableInfo.Column("organizationType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("isWorkingWithDisabledPeople",
            TableInfo.Column("isWorkingWithDisabledPeople", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("vkUrl", TableInfo.Column("vkUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("facebookUrl", TableInfo.Column("facebookUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("twitterUrl", TableInfo.Column("twitterUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("youtubeUrl", TableInfo.Column("youtubeUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("twitchUrl", TableInfo.Column("twitchUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("instagramUrl", TableInfo.Column("instagramUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("discordUrl", TableInfo.Column("discordUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("webUrl", TableInfo.Column("webUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("city", TableInfo.Column("city", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("sportsmenNumber", TableInfo.Column("sportsmenNumber", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("subscribersNumber", TableInfo.Column("subscribersNumber", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("isCandidate", TableInfo.Column("isCandidate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("isMember", TableInfo.Column("isMember", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("isProfessional", TableInfo.Column("isProfessional", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("candidatesCount", TableInfo.Column("candidatesCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("candidateRequestId", TableInfo.Column("candidateRequestId", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("cover", TableInfo.Column("cover", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("logo", TableInfo.Column("logo", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("settings", TableInfo.Column("settings", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("league", TableInfo.Column("league", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("discipline", TableInfo.Column("discipline", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("isVerified", TableInfo.Column("isVerified", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("adsCount", TableInfo.Column("adsCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("adsFreeSlotsCount", TableInfo.Column("adsFreeSlotsCount", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClub.put("productId", TableInfo.Column("productId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysClub: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesClub: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoClub: TableInfo = TableInfo("club", _columnsClub, _foreignKeysClub, _indicesClub)
        val _existingClub: TableInfo = read(connection, "club")
        if (!_infoClub.equals(_existingClub)) {
          return ValidationResult(false, """
              |club(ooo.just.data.entities.database.ClubDBEntity).
              | Expected:
              |""".trimMargin() + _infoClub + """
              |
              | Found:
              |""".trimMargin() + _existingClub)
        }
        val _columnsSubscriptions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSubscriptions.put("productId", TableInfo.Column("productId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("token", TableInfo.Column("token", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("purchaseTime", TableInfo.Column("purchaseTime", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSubscriptions: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSubscriptions: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoSubscriptions: TableInfo = TableInfo("subscriptions", _columnsSubscriptions,
            _foreignKeysSubscriptions, _indicesSubscriptions)
        val _existingSubscriptions: TableInfo = read(connection, "subscriptions")
        if (!_infoSubscriptions.equals(_existingSubscriptions)) {
          return ValidationResult(false, """
              |subscriptions(ooo.just.data.entities.database.SubscriptionsDBEntity).
              | Expected:
              |""".trimMargin() + _infoSubscriptions + """
              |
              | Found:
              |""".trimMargin() + _existingSubscriptions)
        }
        val _columnsUser: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsUser.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("bio", TableInfo.Column("bio", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("birthdate", TableInfo.Column("birthdate", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("email", TableInfo.Column("email", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("fullName", TableInfo.Column("fullName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("gender", TableInfo.Column("gender", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("isEmailConfirmed", TableInfo.Column("isEmailConfirmed", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("facebookIntegrationId", TableInfo.Column("facebookIntegrationId", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("facebookIntegrationAccessToken",
            TableInfo.Column("facebookIntegrationAccessToken", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("googleIntegrationId", TableInfo.Column("googleIntegrationId", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("googleIntegrationAccessToken",
            TableInfo.Column("googleIntegrationAccessToken", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("twigseAccount", TableInfo.Column("twigseAccount", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("twigseAvatarUrl", TableInfo.Column("twigseAvatarUrl", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("twigseFullName", TableInfo.Column("twigseFullName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("vkIntegrationId", TableInfo.Column("vkIntegrationId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("vkIntegrationAccessToken",
            TableInfo.Column("vkIntegrationAccessToken", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("userDescription", TableInfo.Column("userDescription", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("coverUrl", TableInfo.Column("coverUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("vkUrl", TableInfo.Column("vkUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("facebookUrl", TableInfo.Column("facebookUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("twitterUrl", TableInfo.Column("twitterUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("battlenetUrl", TableInfo.Column("battlenetUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("youtubeUrl", TableInfo.Column("youtubeUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("twitchUrl", TableInfo.Column("twitchUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("instagramUrl", TableInfo.Column("instagramUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("tiktokUrl", TableInfo.Column("tiktokUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("skypeUrl", TableInfo.Column("skypeUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("discordUrl", TableInfo.Column("discordUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("videoPresentationUrl", TableInfo.Column("videoPresentationUrl", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("videoPresentationUrl1", TableInfo.Column("videoPresentationUrl1", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("videoPresentationUrl2", TableInfo.Column("videoPresentationUrl2", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("videoPresentationUrl3", TableInfo.Column("videoPresentationUrl3", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("videoPresentationUrl4", TableInfo.Column("videoPresentationUrl4", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("videoPresentationUrl5", TableInfo.Column("videoPresentationUrl5", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("distanceToTargetCity", TableInfo.Column("distanceToTargetCity", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("isBlocked", TableInfo.Column("isBlocked", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("isFollowed", TableInfo.Column("isFollowed", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("isFollowing", TableInfo.Column("isFollowing", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("isInFavorites", TableInfo.Column("isInFavorites", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("isOnline", TableInfo.Column("isOnline", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("lastOnlineDatetime", TableInfo.Column("lastOnlineDatetime", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("lastOnlineStatus", TableInfo.Column("lastOnlineStatus", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("suitablePercent", TableInfo.Column("suitablePercent", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("canMessageMe", TableInfo.Column("canMessageMe", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("canAddMeToContacts", TableInfo.Column("canAddMeToContacts", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("addedDate", TableInfo.Column("addedDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("additionalIndex", TableInfo.Column("additionalIndex", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("isVerified", TableInfo.Column("isVerified", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("userSettings", TableInfo.Column("userSettings", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("city", TableInfo.Column("city", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("cover", TableInfo.Column("cover", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("photo", TableInfo.Column("photo", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("sportsmanProfile", TableInfo.Column("sportsmanProfile", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("managerProfile", TableInfo.Column("managerProfile", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("basketballCareer", TableInfo.Column("basketballCareer", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("fitnessCareer", TableInfo.Column("fitnessCareer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("footballCareer", TableInfo.Column("footballCareer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("iceHockeyCareer", TableInfo.Column("iceHockeyCareer", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("rugbyCareer", TableInfo.Column("rugbyCareer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("soccerCareer", TableInfo.Column("soccerCareer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("volleyballCareer", TableInfo.Column("volleyballCareer", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("dota2Career", TableInfo.Column("dota2Career", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("csgoCareer", TableInfo.Column("csgoCareer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("lolCareer", TableInfo.Column("lolCareer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("overwatchCareer", TableInfo.Column("overwatchCareer", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("valorantCareer", TableInfo.Column("valorantCareer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("wowCareer", TableInfo.Column("wowCareer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("lineage2Career", TableInfo.Column("lineage2Career", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("bladeAndSoulCareer", TableInfo.Column("bladeAndSoulCareer", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("revelationOnlineCareer", TableInfo.Column("revelationOnlineCareer", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("unsupportedDisciplineCareer",
            TableInfo.Column("unsupportedDisciplineCareer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUser: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesUser: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoUser: TableInfo = TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser)
        val _existingUser: TableInfo = read(connection, "user")
        if (!_infoUser.equals(_existingUser)) {
          return ValidationResult(false, """
              |user(ooo.just.data.entities.database.UserDBEntity).
              | Expected:
              |""".trimMargin() + _infoUser + """
              |
              | Found:
              |""".trimMargin() + _existingUser)
        }
        val _columnsUserActivities: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsUserActivities.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserActivities.put("miningActivity", TableInfo.Column("miningActivity", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserActivities.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserActivities.put("dayTimeBefore", TableInfo.Column("dayTimeBefore", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserActivities.put("isStart", TableInfo.Column("isStart", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserActivities: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesUserActivities: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoUserActivities: TableInfo = TableInfo("user_activities", _columnsUserActivities,
            _foreignKeysUserActivities, _indicesUserActivities)
        val _existingUserActivities: TableInfo = read(connection, "user_activities")
        if (!_infoUserActivities.equals(_existingUserActivities)) {
          return ValidationResult(false, """
              |user_activities(ooo.just.data.entities.database.UserActivitiesDBEntity).
              | Expected:
              |""".trimMargin() + _infoUserActivities + """
              |
              | Found:
              |""".trimMargin() + _existingUserActivities)
        }
        val _columnsSteps: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSteps.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSteps.put("count", TableInfo.Column("count", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSteps.put("time", TableInfo.Column("time", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSteps.put("isStart", TableInfo.Column("isStart", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSteps: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSteps: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoSteps: TableInfo = TableInfo("steps", _columnsSteps, _foreignKeysSteps,
            _indicesSteps)
        val _existingSteps: TableInfo = read(connection, "steps")
        if (!_infoSteps.equals(_existingSteps)) {
          return ValidationResult(false, """
              |steps(ooo.just.data.entities.database.StepsDBEntity).
              | Expected:
              |""".trimMargin() + _infoSteps + """
              |
              | Found:
              |""".trimMargin() + _existingSteps)
        }
        val _columnsDistanceSpeed: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDistanceSpeed.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistanceSpeed.put("time", TableInfo.Column("time", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistanceSpeed.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistanceSpeed.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistanceSpeed.put("accuracy", TableInfo.Column("accuracy", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistanceSpeed.put("altitude", TableInfo.Column("altitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistanceSpeed.put("speed", TableInfo.Column("speed", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistanceSpeed.put("bearing", TableInfo.Column("bearing", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistanceSpeed.put("avgSpeed", TableInfo.Column("avgSpeed", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistanceSpeed.put("distance", TableInfo.Column("distance", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistanceSpeed.put("duration", TableInfo.Column("duration", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDistanceSpeed: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesDistanceSpeed: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoDistanceSpeed: TableInfo = TableInfo("distance_speed", _columnsDistanceSpeed,
            _foreignKeysDistanceSpeed, _indicesDistanceSpeed)
        val _existingDistanceSpeed: TableInfo = read(connection, "distance_speed")
        if (!_infoDistanceSpeed.equals(_existingDistanceSpeed)) {
          return ValidationResult(false, """
              |distance_speed(ooo.just.data.entities.database.DistanceSpeedDBEntity).
              | Expected:
              |""".trimMargin() + _infoDistanceSpeed + """
              |
              | Found:
              |""".trimMargin() + _existingDistanceSpeed)
        }
        val _columnsStepsAvgSpeed: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsStepsAvgSpeed.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsAvgSpeed.put("count", TableInfo.Column("count", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsAvgSpeed.put("time", TableInfo.Column("time", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsAvgSpeed.put("avgSpeed", TableInfo.Column("avgSpeed", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsAvgSpeed.put("duration", TableInfo.Column("duration", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsAvgSpeed.put("distanceKm", TableInfo.Column("distanceKm", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsAvgSpeed.put("height", TableInfo.Column("height", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsAvgSpeed.put("coefficient", TableInfo.Column("coefficient", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStepsAvgSpeed: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesStepsAvgSpeed: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoStepsAvgSpeed: TableInfo = TableInfo("steps_avg_speed", _columnsStepsAvgSpeed,
            _foreignKeysStepsAvgSpeed, _indicesStepsAvgSpeed)
        val _existingStepsAvgSpeed: TableInfo = read(connection, "steps_avg_speed")
        if (!_infoStepsAvgSpeed.equals(_existingStepsAvgSpeed)) {
          return ValidationResult(false, """
              |steps_avg_speed(ooo.just.data.entities.database.StepsAvgSpeedDBEntity).
              | Expected:
              |""".trimMargin() + _infoStepsAvgSpeed + """
              |
              | Found:
              |""".trimMargin() + _existingStepsAvgSpeed)
        }
        val _columnsHeartRate: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsHeartRate.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartRate.put("count", TableInfo.Column("count", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartRate.put("time", TableInfo.Column("time", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHeartRate: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesHeartRate: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoHeartRate: TableInfo = TableInfo("heart_rate", _columnsHeartRate,
            _foreignKeysHeartRate, _indicesHeartRate)
        val _existingHeartRate: TableInfo = read(connection, "heart_rate")
        if (!_infoHeartRate.equals(_existingHeartRate)) {
          return ValidationResult(false, """
              |heart_rate(ooo.just.data.entities.database.HeartRateDBEntity).
              | Expected:
              |""".trimMargin() + _infoHeartRate + """
              |
              | Found:
              |""".trimMargin() + _existingHeartRate)
        }
        val _columnsMiningValues: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMiningValues.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMiningValues.put("walkingStepCoefficient",
            TableInfo.Column("walkingStepCoefficient", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMiningValues.put("runningStepCoefficient",
            TableInfo.Column("runningStepCoefficient", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMiningValues.put("cyclingStepCoefficient",
            TableInfo.Column("cyclingStepCoefficient", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMiningValues.put("walkingFactor", TableInfo.Column("walkingFactor", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMiningValues.put("runningFactor", TableInfo.Column("runningFactor", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMiningValues.put("switchWalkingSpeedBound",
            TableInfo.Column("switchWalkingSpeedBound", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMiningValues.put("switchRunningSpeedBound",
            TableInfo.Column("switchRunningSpeedBound", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMiningValues: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMiningValues: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoMiningValues: TableInfo = TableInfo("mining_values", _columnsMiningValues,
            _foreignKeysMiningValues, _indicesMiningValues)
        val _existingMiningValues: TableInfo = read(connection, "mining_values")
        if (!_infoMiningValues.equals(_existingMiningValues)) {
          return ValidationResult(false, """
              |mining_values(ooo.just.data.entities.database.MiningValuesDBEntity).
              | Expected:
              |""".trimMargin() + _infoMiningValues + """
              |
              | Found:
              |""".trimMargin() + _existingMiningValues)
        }
        val _columnsUserSubscriptions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsUserSubscriptions.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSubscriptions.put("subscriptionsType",
            TableInfo.Column("subscriptionsType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSubscriptions.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSubscriptions.put("scheduleType", TableInfo.Column("scheduleType", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSubscriptions.put("paidAmount", TableInfo.Column("paidAmount", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSubscriptions.put("nextPaymentDate",
            TableInfo.Column("nextPaymentDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSubscriptions.put("lastPaymentErrorDetails",
            TableInfo.Column("lastPaymentErrorDetails", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserSubscriptions: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesUserSubscriptions: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoUserSubscriptions: TableInfo = TableInfo("user_subscriptions",
            _columnsUserSubscriptions, _foreignKeysUserSubscriptions, _indicesUserSubscriptions)
        val _existingUserSubscriptions: TableInfo = read(connection, "user_subscriptions")
        if (!_infoUserSubscriptions.equals(_existingUserSubscriptions)) {
          return ValidationResult(false, """
              |user_subscriptions(ooo.just.data.entities.database.UserSubscriptionsDBEntity).
              | Expected:
              |""".trimMargin() + _infoUserSubscriptions + """
              |
              | Found:
              |""".trimMargin() + _existingUserSubscriptions)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
    _shadowTablesMap.put("messagesFts", "messages")
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages", "messagesFts",
        "chats", "connection", "user_settings", "contacts", "favorites", "requests", "managers",
        "club", "subscriptions", "user", "user_activities", "steps", "distance_speed",
        "steps_avg_speed", "heart_rate", "mining_values", "user_subscriptions")
  }

  public override fun clearAllTables() {
    super.performClear(false, "messages", "messagesFts", "chats", "connection", "user_settings",
        "contacts", "favorites", "requests", "managers", "club", "subscriptions", "user",
        "user_activities", "steps", "distance_speed", "steps_avg_speed", "heart_rate",
        "mining_values", "user_subscriptions")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(MessageDao::class, MessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatDao::class, ChatDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConnectionDao::class, ConnectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserSettingsDao::class, UserSettingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ContactDao::class, ContactDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoriteUserDao::class, FavoriteUserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ContactRequestDao::class, ContactRequestDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ClubManagerDao::class, ClubManagerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ClubDao::class, ClubDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SubscriptionDao::class, SubscriptionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ActivitiesDao::class, ActivitiesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StepsDao::class, StepsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StepsAvgSpeedDao::class, StepsAvgSpeedDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DistanceSpeedDao::class, DistanceSpeedDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HeartRateDao::class, HeartRateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MiningValuesDao::class, MiningValuesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserSubscriptionDao::class,
        UserSubscriptionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  public override fun messageDao(): MessageDao = _messageDao.value

  public override fun chatDao(): ChatDao = _chatDao.value

  public override fun connectionDao(): ConnectionDao = _connectionDao.value

  public override fun userSettingsDao(): UserSettingsDao = _userSettingsDao.value

  public override fun contactDao(): ContactDao = _contactDao.value

  public override fun favoriteUserDao(): FavoriteUserDao = _favoriteUserDao.value

  public override fun contactRequestDao(): ContactRequestDao = _contactRequestDao.value

  public override fun clubManagerDao(): ClubManagerDao = _clubManagerDao.value

  public override fun clubDao(): ClubDao = _clubDao.value

  public override fun subscriptionDao(): SubscriptionDao = _subscriptionDao.value

  public override fun userDao(): UserDao = _userDao.value

  public override fun activitiesDao(): ActivitiesDao = _activitiesDao.value

  public override fun stepsDao(): StepsDao = _stepsDao.value

  public override fun stepsAvgSpeedDao(): StepsAvgSpeedDao = _stepsAvgSpeedDao.value

  public override fun distanceSpeedDao(): DistanceSpeedDao = _distanceSpeedDao.value

  public override fun heartRateDao(): HeartRateDao = _heartRateDao.value

  public override fun miningValuesDao(): MiningValuesDao = _miningValuesDao.value

  public override fun userSubscriptionDao(): UserSubscriptionDao = _userSubscriptionDao.value
}
