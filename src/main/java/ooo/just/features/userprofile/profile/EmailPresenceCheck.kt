/*
 * True only when the model's email is non-null and has non-whitespace characters.
 */
package ooo.just.features.userprofile.profile

internal object EmailPresenceCheck : (ProfileView.ViewModel) -> Boolean {
    override fun invoke(model: ProfileView.ViewModel): Boolean {
        return !model.email.isNullOrBlank()
    }
}
