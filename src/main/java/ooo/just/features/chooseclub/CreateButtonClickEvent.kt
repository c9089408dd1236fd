/*
 * Maps each create-button click, which carries only Unit, to the single CreateClubClicked event
 * object.
 */
package ooo.just.features.chooseclub

internal object CreateButtonClickEvent : (Unit) -> ChooseClubView.UiEvent.CreateClubClicked {

    override fun invoke(unit: Unit): ChooseClubView.UiEvent.CreateClubClicked =
            ChooseClubView.UiEvent.CreateClubClicked
}
