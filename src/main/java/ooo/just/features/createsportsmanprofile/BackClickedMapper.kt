/*
 * Maps a Unit click signal to the single BackClicked UI event, ignoring its input.
 */
package ooo.just.features.createsportsmanprofile

internal object BackClickedMapper : (Unit) -> CreateSportsmanProfileView.UiEvent.BackClicked {

    override fun invoke(param: Unit): CreateSportsmanProfileView.UiEvent.BackClicked {
        return CreateSportsmanProfileView.UiEvent.BackClicked
    }
}
