/*
 * Maps a Unit signal to the CompleteClicked UI event.
 */
package ooo.just.features.careercreate

internal object CompleteClickedMapper : (Unit) -> CareerCreateView.UiEvent.CompleteClicked {

    override fun invoke(unit: Unit) = CareerCreateView.UiEvent.CompleteClicked
}
