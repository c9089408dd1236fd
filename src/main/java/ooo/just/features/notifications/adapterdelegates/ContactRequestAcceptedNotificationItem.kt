/*
 * Wraps a notification so the adapter routes it to the accepted-request delegate.
 */
package ooo.just.features.notifications.adapterdelegates

import ooo.just.domain.entities.NotificationEntity

class ContactRequestAcceptedNotificationItem(notification: NotificationEntity): NotificationItem(notification)
