/*
 * Maps a Unit click signal to the single NextClicked UI event, ignoring its input.
 */
package ooo.just.features.createsportsmanprofile

internal object NextClickedMapper : (Unit) -> CreateSportsmanProfileView.UiEvent.NextClicked {

    override fun invoke(param: Unit): CreateSportsmanProfileView.UiEvent.NextClicked {
        return CreateSportsmanProfileView.UiEvent.NextClicked
    }
}
