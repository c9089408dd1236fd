/*
 * Covers notification delivery and state. It connects and disconnects, streams the socket status,
 * registers and unregisters the device, and pages, deletes and marks notifications. The unread
 * count has two Observable sources and a save call.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.domain.common.SocketConnectionStatus
import ooo.just.domain.entities.NotificationEntity

interface NotificationsRepository {

    fun checkActivityResultStatus(): Observable<Float>

    fun checkSocketConnectionStatus(): Observable<SocketConnectionStatus>

    fun checkUnreadCount(): Observable<Int>

    fun clearNotifications(): Completable

    fun connect(): Completable

    fun deleteNotification(notificationId: String): Completable

    fun disconnect(): Completable

    /**
     * Takes limit before offset, the same order as MiningRepository.getHistory.
     */
    fun getNotifications(limit: Int, offset: Int): Single<List<NotificationEntity>>

    fun getNotificationsUnreadCount(): Observable<Int>

    fun markAllNotificationsAsRead(): Completable

    fun markNotificationAsRead(notificationId: String): Completable

    fun registerDevice(): Completable

    fun saveNotificationsUnreadCount(unreadCount: Int): Completable

    fun unregisterDevice(): Completable
}
