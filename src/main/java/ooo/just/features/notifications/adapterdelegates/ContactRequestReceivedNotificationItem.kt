/*
 * Wraps a notification so the adapter routes it to the received-request delegate.
 */
package ooo.just.features.notifications.adapterdelegates

import ooo.just.domain.entities.NotificationEntity

class ContactRequestReceivedNotificationItem(notification: NotificationEntity): NotificationItem(notification)
