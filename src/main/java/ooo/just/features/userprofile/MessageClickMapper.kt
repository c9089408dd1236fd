/*
 * Maps a Unit click signal to the MessageClicked UI event object.
 */
package ooo.just.features.userprofile

object MessageClickMapper : (Unit) -> ProfileHostView.UiEvent.MessageClicked {
    override fun invoke(it: Unit) = ProfileHostView.UiEvent.MessageClicked
}
