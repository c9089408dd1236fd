/*
 * Maps a Unit click signal to the AddToFavoritesClicked UI event object.
 */
package ooo.just.features.userprofile

object AddToFavoritesClickMapper : (Unit) -> ProfileHostView.UiEvent.AddToFavoritesClicked {
    override fun invoke(it: Unit) = ProfileHostView.UiEvent.AddToFavoritesClicked
}
