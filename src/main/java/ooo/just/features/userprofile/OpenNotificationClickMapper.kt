/*
 * Maps a Unit click signal to the OpenNotificationClicked UI event object.
 */
package ooo.just.features.userprofile

object OpenNotificationClickMapper : (Unit) -> ProfileHostView.UiEvent.OpenNotificationClicked {
    override fun invoke(it: Unit) = ProfileHostView.UiEvent.OpenNotificationClicked
}
