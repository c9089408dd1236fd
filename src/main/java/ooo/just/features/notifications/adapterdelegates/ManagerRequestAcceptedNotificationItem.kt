/*
 * Marks manager-request-accepted notifications as their own list item type.
 */
package ooo.just.features.notifications.adapterdelegates

import ooo.just.domain.entities.NotificationEntity

class ManagerRequestAcceptedNotificationItem(
    notification: NotificationEntity
) : NotificationItem(notification)
