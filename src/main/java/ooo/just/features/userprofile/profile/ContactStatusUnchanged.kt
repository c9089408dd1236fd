/*
 * Compares both models' contactStatus with equals; two nulls count as unchanged and give true.
 */
package ooo.just.features.userprofile.profile

internal object ContactStatusUnchanged :
    (ProfileView.ViewModel, ProfileView.ViewModel) -> Boolean {

    override fun invoke(
        state: ProfileView.ViewModel,
        newState: ProfileView.ViewModel
    ): Boolean = state.contactStatus == newState.contactStatus
}
