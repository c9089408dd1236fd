/*
 * Maps a Unit emission to the BackClicked UI event.
 */
package ooo.just.features.careeredit

object BackClickedMapper : (Unit) -> CareerEditView.UiEvent.BackClicked {
    override fun invoke(it: Unit) = CareerEditView.UiEvent.BackClicked
}
