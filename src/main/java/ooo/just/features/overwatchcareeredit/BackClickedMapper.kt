/*
 * Maps every Unit emission to the single shared BackClicked UI event, ignoring the input.
 */
package ooo.just.features.overwatchcareeredit

internal object BackClickedMapper : (Unit) -> EditOverwatchCareerView.UiEvent.BackClicked {
    override fun invoke(unit: Unit): EditOverwatchCareerView.UiEvent.BackClicked {
        return EditOverwatchCareerView.UiEvent.BackClicked
    }
}
