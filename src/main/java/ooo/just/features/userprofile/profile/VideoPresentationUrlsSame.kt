/*
 * Two view models count as the same when both the video presentation URLs and the isSelf flag are
 * equal.
 */
package ooo.just.features.userprofile.profile

internal class VideoPresentationUrlsSame : (ProfileView.ViewModel, ProfileView.ViewModel) -> Boolean {
  override fun invoke(
    state: ProfileView.ViewModel,
    newState: ProfileView.ViewModel
  ): Boolean {
    return state.videoPresentationUrls == newState.videoPresentationUrls && state.isSelf == newState.isSelf
  }
}
