/*
 * Subclass of NotificationItem that routes a notification to
 * phoneContactOnlineNotificationDelegate's layout.
 */
package ooo.just.features.notifications.adapterdelegates

import ooo.just.domain.entities.NotificationEntity

class PhoneContactOnlineNotificationItem(
    notification: NotificationEntity
) : NotificationItem(notification)
