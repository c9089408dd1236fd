/*
 * Extracts the model's bio, substituting an empty string when it is null.
 */
package ooo.just.features.userprofile.profile

internal object BioTextMapper : (ProfileView.ViewModel) -> String {
    override fun invoke(model: ProfileView.ViewModel): String {
        return model.bio ?: ""
    }
}
