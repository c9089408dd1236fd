/*
 * Pairs the model's short description with its isFan flag for ShortDescriptionTextSetter to
 * consume.
 */
package ooo.just.features.userprofile.profile

internal object ShortDescriptionMapper : (ProfileView.ViewModel) -> Pair<String, Boolean> {
    override fun invoke(model: ProfileView.ViewModel): Pair<String, Boolean> {
        return model.shortDescription to model.isFan
    }
}
