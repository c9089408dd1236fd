/*
 * Turns any Unit input into the single BackClicked UI event object and ignores the input value.
 */
package ooo.just.features.valorantcareeredit

internal object BackClickedMapper : (Unit) -> ValorantCareerEditView.UiEvent.BackClicked {

    override fun invoke(uiEvent: Unit): ValorantCareerEditView.UiEvent.BackClicked {
        return ValorantCareerEditView.UiEvent.BackClicked
    }
}
