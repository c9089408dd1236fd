/*
 * Subtype of NotificationItem whose type alone sends a notification to the manager-request
 * delegate.
 */
package ooo.just.features.notifications.adapterdelegates

import ooo.just.domain.entities.NotificationEntity

class ManagerRequestReceivedNotificationItem(notification: NotificationEntity) : NotificationItem(notification)
