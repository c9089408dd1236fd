/*
 * Extracts the cover URL, turning null into an empty string.
 */
package ooo.just.features.userprofile.profile

internal class CoverUrlSelector :
  (ProfileView.ViewModel) -> String {
  override fun invoke(model: ProfileView.ViewModel): String =
    model.coverUrl ?: ""
}
