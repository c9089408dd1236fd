/*
 * Turns each Unit signal into the view's single CompleteClicked UI event.
 */
package ooo.just.features.overwatchcareercreate

internal object CompleteClickedMapper : (Unit) -> OverwatchCareerCreateView.UiEvent.CompleteClicked {
    override fun invoke(unit: Unit) = OverwatchCareerCreateView.UiEvent.CompleteClicked
}
