/*
 * Maps a Unit signal, such as a click, to the BackClicked UI event.
 */
package ooo.just.features.careercreate

internal object BackClickedMapper : (Unit) -> CareerCreateView.UiEvent.BackClicked {

    override fun invoke(unit: Unit) = CareerCreateView.UiEvent.BackClicked
}
