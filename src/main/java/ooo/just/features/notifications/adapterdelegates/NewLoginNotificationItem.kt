/*
 * Subtype of NotificationItem whose type alone selects the new-login delegate.
 */
package ooo.just.features.notifications.adapterdelegates

import ooo.just.domain.entities.NotificationEntity

class NewLoginNotificationItem(notification: NotificationEntity) : NotificationItem(notification)
