/*
 * Maps a Unit click signal to the RetryClicked UI event object.
 */
package ooo.just.features.userprofile

object RetryClickMapper : (Unit) -> ProfileHostView.UiEvent.RetryClicked {
    override fun invoke(it: Unit) =
        ProfileHostView.UiEvent.RetryClicked
}
