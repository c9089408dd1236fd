/*
 * Maps any Unit input to the single SocialNetworksClicked event object, which names no network.
 */
package ooo.just.features.userprofile.profile

internal object SocialGroupClick :
    (Unit) -> ProfileView.UiEvent.SocialNetworksClicked {

    override fun invoke(unit: Unit): ProfileView.UiEvent.SocialNetworksClicked =
        ProfileView.UiEvent.SocialNetworksClicked
}
