package ooo.just.features.notifications.adapterdelegates

import ooo.just.domain.entities.NotificationEntity

/**
 * Wraps a notification so the activity-event delegate can match and render it.
 */
class ActivityEventNotificationItem(notification: NotificationEntity) : NotificationItem(notification)
