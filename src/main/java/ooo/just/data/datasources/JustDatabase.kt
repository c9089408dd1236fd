/*
 * Room database class that gives callers one abstract accessor per DAO: users, messages, chats,
 * contacts and requests, activities, steps, heart rate, distance, connections, favourites,
 * settings, clubs and managers, subscriptions and mining values. Callers get a DAO from it and run
 * queries through that DAO rather than through the database object.
 */
package ooo.just.data.datasources

import androidx.room.RoomDatabase
import ooo.just.data.entities.database.ActivitiesDao
import ooo.just.data.entities.database.ChatDao
import ooo.just.data.entities.database.ClubDao
import ooo.just.data.entities.database.ClubManagerDao
import ooo.just.data.entities.database.ConnectionDao
import ooo.just.data.entities.database.ContactDao
import ooo.just.data.entities.database.ContactRequestDao
import ooo.just.data.entities.database.DistanceSpeedDao
import ooo.just.data.entities.database.FavoriteUserDao
import ooo.just.data.entities.database.HeartRateDao
import ooo.just.data.entities.database.MessageDao
import ooo.just.data.entities.database.MiningValuesDao
import ooo.just.data.entities.database.StepsAvgSpeedDao
import ooo.just.data.entities.database.StepsDao
import ooo.just.data.entities.database.SubscriptionDao
import ooo.just.data.entities.database.UserDao
import ooo.just.data.entities.database.UserSettingsDao
import ooo.just.data.entities.database.UserSubscriptionDao

/**
 * Abstract, so it cannot be constructed directly; an instance must supply every accessor below.
 * Because it extends RoomDatabase, one instance is normally shared, since each instance holds its
 * own connections.
 */
abstract class JustDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun messageDao(): MessageDao
    abstract fun chatDao(): ChatDao
    abstract fun contactDao(): ContactDao
    abstract fun contactRequestDao(): ContactRequestDao
    abstract fun activitiesDao(): ActivitiesDao
    /**
     * Steps, average step speed, heart rate and distance each have their own DAO, so each has its
     * own accessor.
     */
    abstract fun stepsDao(): StepsDao
    abstract fun stepsAvgSpeedDao(): StepsAvgSpeedDao
    abstract fun heartRateDao(): HeartRateDao
    abstract fun distanceSpeedDao(): DistanceSpeedDao
    abstract fun connectionDao(): ConnectionDao
    abstract fun favoriteUserDao(): FavoriteUserDao
    abstract fun userSettingsDao(): UserSettingsDao
    abstract fun clubDao(): ClubDao
    abstract fun clubManagerDao(): ClubManagerDao
    abstract fun subscriptionDao(): SubscriptionDao
    abstract fun userSubscriptionDao(): UserSubscriptionDao
    abstract fun miningValuesDao(): MiningValuesDao
}
