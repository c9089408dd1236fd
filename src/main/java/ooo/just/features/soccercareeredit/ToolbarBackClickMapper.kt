/*
 * Maps each toolbar back-click Unit signal to the single BackClicked UI event object.
 */
package ooo.just.features.soccercareeredit

internal object ToolbarBackClickMapper : (Unit) -> EditSoccerCareerView.UiEvent.BackClicked {
    override fun invoke(unit: Unit): EditSoccerCareerView.UiEvent.BackClicked =
        EditSoccerCareerView.UiEvent.BackClicked
}
