/*
 * Returns the model's phone string as is, with no null fallback.
 */
package ooo.just.features.userprofile.profile

internal object PhoneTextMapper : (ProfileView.ViewModel) -> String {
    override fun invoke(model: ProfileView.ViewModel): String {
        return model.phone
    }
}
