/*
 * Exposes the view model's isVerified flag as a predicate over view models.
 */
package ooo.just.features.userprofile.profile

internal class VerificationFilter :
  (ProfileView.ViewModel) -> Boolean {
  override fun invoke(model: ProfileView.ViewModel): Boolean =
    model.isVerified
}
