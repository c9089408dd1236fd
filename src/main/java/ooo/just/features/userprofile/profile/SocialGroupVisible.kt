/*
 * Passes isSocialNetworksVisible through unchanged, with no other checks.
 */
package ooo.just.features.userprofile.profile

internal object SocialGroupVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        model.isSocialNetworksVisible
}
