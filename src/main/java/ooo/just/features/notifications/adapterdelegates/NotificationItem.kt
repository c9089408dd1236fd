/*
 * Base list item wrapping a NotificationEntity; each delegate claims rows by their subclass type.
 */
package ooo.just.features.notifications.adapterdelegates

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.NotificationEntity

open class NotificationItem(val notification: NotificationEntity) : HeterogeneousAdapter.Item
