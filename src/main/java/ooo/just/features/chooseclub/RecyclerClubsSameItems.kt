/*
 * True when two states have equal item lists; the size and containsAll checks run before the
 * ordered list comparison.
 */
package ooo.just.features.chooseclub

internal object RecyclerClubsSameItems : (ChooseClubView.ViewModel, ChooseClubView.ViewModel) -> Boolean {

    override fun invoke(state: ChooseClubView.ViewModel, newState: ChooseClubView.ViewModel): Boolean {
        return state.items.size == newState.items.size
                && state.items.containsAll(newState.items)
                && state.items == newState.items
    }
}
