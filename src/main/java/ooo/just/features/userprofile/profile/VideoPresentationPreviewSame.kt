/*
 * Treats two view models as the same for the video preview when the visibility flag matches; other
 * fields are ignored.
 */
package ooo.just.features.userprofile.profile

internal class VideoPresentationPreviewSame : (ProfileView.ViewModel, ProfileView.ViewModel) -> Boolean {
  override fun invoke(
    state: ProfileView.ViewModel,
    newState: ProfileView.ViewModel
  ): Boolean {
    return state.videoPresentationPreviewVisible == newState.videoPresentationPreviewVisible
  }
}
