package ooo.just.features.clubprofile

internal object ManagersSameComparator : (ClubProfileView.ViewModel, ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(state: ClubProfileView.ViewModel, newState: ClubProfileView.ViewModel): Boolean {
        // Returns true only when the lists have the same size, every new manager is in the old
        // list, and the two lists are equal element by element in order.
        return state.managers.size == newState.managers.size
                && state.managers.containsAll(newState.managers)
                && state.managers == newState.managers
    }
}
