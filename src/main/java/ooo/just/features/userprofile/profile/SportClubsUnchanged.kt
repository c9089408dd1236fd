package ooo.just.features.userprofile.profile

internal object SportClubsUnchanged :
    (ProfileView.ViewModel, ProfileView.ViewModel) -> Boolean {

    /**
     * True when every club in newState is already in state. Order and duplicates are ignored.
     */
    override fun invoke(
        state: ProfileView.ViewModel,
        newState: ProfileView.ViewModel
    ): Boolean = state.sportClubs.containsAll(newState.sportClubs)
}
