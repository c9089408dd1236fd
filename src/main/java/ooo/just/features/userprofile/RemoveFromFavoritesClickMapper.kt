/*
 * Maps a Unit click signal to the RemoveFromFavoritesClicked UI event object.
 */
package ooo.just.features.userprofile

object RemoveFromFavoritesClickMapper : (Unit) -> ProfileHostView.UiEvent.RemoveFromFavoritesClicked {
    override fun invoke(it: Unit) = ProfileHostView.UiEvent.RemoveFromFavoritesClicked
}
