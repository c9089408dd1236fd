/*
 * Returns the view model's isSocialNetworksVisible flag directly, without inspecting
 * socialNetworks.
 */
package ooo.just.features.otherclubprofile

internal object SocialNetworksVisibility : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return it.isSocialNetworksVisible
    }
}
