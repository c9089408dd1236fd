/*
 * Picks the new-items notification drawable when given true and the plain notification drawable
 * when given false.
 */
package ooo.just.features.userprofile

import ooo.just.common.R

object NotificationIconMapper : (Boolean) -> Int {
    override fun invoke(it: Boolean): Int = if (it) {
        R.drawable.ic_notification_with_new_items
    } else {
        R.drawable.ic_notification
    }
}
