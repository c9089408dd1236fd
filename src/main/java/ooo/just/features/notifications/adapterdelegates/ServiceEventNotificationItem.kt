/*
 * Subclass of NotificationItem that routes a notification to serviceEventNotificationDelegate's
 * message-and-date layout.
 */
package ooo.just.features.notifications.adapterdelegates

import ooo.just.domain.entities.NotificationEntity

class ServiceEventNotificationItem(
    notification: NotificationEntity
) : NotificationItem(notification)
