/*
 * True when the state's list of club items is empty.
 */
package ooo.just.features.chooseclub

internal object ImageViewNotFoundEmpty : (ChooseClubView.ViewModel) -> Boolean {

    override fun invoke(state: ChooseClubView.ViewModel): Boolean = state.items.isEmpty()
}
