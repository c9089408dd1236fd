/*
 * Reads the view model's flag for showing the video presentation preview.
 */
package ooo.just.features.userprofile.profile

internal class VideoPresentationPreviewVisible :
  (ProfileView.ViewModel) -> Boolean {
  override fun invoke(model: ProfileView.ViewModel): Boolean {
    return model.videoPresentationPreviewVisible
  }
}
