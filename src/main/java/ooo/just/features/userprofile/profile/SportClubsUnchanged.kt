package ooo.just.features.userprofile.profile

internal object SportClubsUnchanged :
    (ProfileView.ViewModel, ProfileView.ViewModel) -> Boolean {

    /**
     * True when newState has exactly the same clubs as state, in the same order.
     */
    override fun invoke(
        state: ProfileView.ViewModel,
        newState: ProfileView.ViewModel
    ): Boolean = state.sportClubs == newState.sportClubs
}
