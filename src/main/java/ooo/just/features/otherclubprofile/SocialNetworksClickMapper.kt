/*
 * Maps any Unit click to the single SocialNetworksClicked event, which carries no network, unlike
 * SocialNetworkClicked.
 */
package ooo.just.features.otherclubprofile

internal object SocialNetworksClickMapper : (Unit) -> OtherClubProfileView.UiEvent.SocialNetworksClicked {
    override fun invoke(
        it: Unit
    ): OtherClubProfileView.UiEvent.SocialNetworksClicked {
        return OtherClubProfileView.UiEvent.SocialNetworksClicked
    }
}
