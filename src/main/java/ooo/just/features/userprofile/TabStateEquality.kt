/*
 * Compares two view models only on isSelf, hasCareer, hasClub and the two tab-hidden flags, the
 * same fields TabLayoutVisibility reads, so models that differ only in other fields count as
 * equal.
 */
package ooo.just.features.userprofile

object TabStateEquality : (ProfileHostView.ViewModel, ProfileHostView.ViewModel) -> Boolean {
    override fun invoke(
        state: ProfileHostView.ViewModel,
        newState: ProfileHostView.ViewModel
    ) = state.run {
        isSelf == newState.isSelf &&
                hasCareer == newState.hasCareer &&
                hasClub == newState.hasClub &&
                isCareerTabHidden == newState.isCareerTabHidden &&
                isClubTabHidden == newState.isClubTabHidden
    }
}
