/*
 * Turns each Unit signal into the single BackClicked UI event.
 */
package ooo.just.features.overwatchcareercreate

internal object BackClickedMapper : (Unit) -> OverwatchCareerCreateView.UiEvent.BackClicked {
    override fun invoke(unit: Unit) = OverwatchCareerCreateView.UiEvent.BackClicked
}
