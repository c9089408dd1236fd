/*
 * Maps any Unit input to a SocialNetworkClicked event carrying SocialNetwork.Facebook, the same
 * event for every click.
 */
package ooo.just.features.userprofile.profile

import ooo.just.domain.common.SocialNetwork

internal object FacebookIconClick :
    (Unit) -> ProfileView.UiEvent.SocialNetworkClicked {

    override fun invoke(unit: Unit): ProfileView.UiEvent.SocialNetworkClicked =
        ProfileView.UiEvent.SocialNetworkClicked(SocialNetwork.Facebook)
}
