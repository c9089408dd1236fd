/*
 * True when the unread notification count is above zero, so zero or negative counts give false.
 */
package ooo.just.features.userprofile

object HasUnreadNotificationsPredicate : (ProfileHostView.ViewModel) -> Boolean {
    override fun invoke(it: ProfileHostView.ViewModel) = it.notificationUnreadCount > 0
}
