/*
 * Returns the model's displayName unchanged as the text for the name view.
 */
package ooo.just.features.userprofile.profile

internal object NameTextMapper : (ProfileView.ViewModel) -> String {
    override fun invoke(model: ProfileView.ViewModel): String {
        return model.displayName
    }
}
