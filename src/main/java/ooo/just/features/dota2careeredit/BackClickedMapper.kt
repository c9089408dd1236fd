/*
 * Turns the Unit emitted by a back click into the single BackClicked UI event, ignoring the input
 * value.
 */
package ooo.just.features.dota2careeredit

/** @see EditDota2CareerView.UiEvent.BackClicked */
internal object BackClickedMapper : Function1<Unit, EditDota2CareerView.UiEvent.BackClicked> {
    override fun invoke(it: Unit): EditDota2CareerView.UiEvent.BackClicked {
        return EditDota2CareerView.UiEvent.BackClicked
    }
}
