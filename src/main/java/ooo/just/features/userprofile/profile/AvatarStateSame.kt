/*
 * Reports whether two view models would show the same avatar.
 */
package ooo.just.features.userprofile.profile

internal class AvatarStateSame : (ProfileView.ViewModel, ProfileView.ViewModel) -> Boolean {
  override fun invoke(
    state: ProfileView.ViewModel,
    newState: ProfileView.ViewModel
  ): Boolean {
    // Elvis binds tighter than ==, so null and "" compare equal; isSelf counts because it picks
    // the placeholder.
    return state.avatarUrl ?: "" == newState.avatarUrl ?: ""
        && state.isSelf == newState.isSelf
  }
}
