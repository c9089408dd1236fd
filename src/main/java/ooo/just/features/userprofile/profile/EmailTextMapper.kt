/*
 * Returns the model's email, or an empty string when it is null.
 */
package ooo.just.features.userprofile.profile

internal object EmailTextMapper : (ProfileView.ViewModel) -> String {
    override fun invoke(model: ProfileView.ViewModel): String {
        return model.email ?: ""
    }
}
