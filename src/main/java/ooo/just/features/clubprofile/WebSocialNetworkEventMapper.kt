/*
 * Turns each Unit emission into a SocialNetworkClicked event carrying SocialNetwork.Web.
 */
package ooo.just.features.clubprofile

import ooo.just.domain.common.SocialNetwork

internal object WebSocialNetworkEventMapper : (Unit) -> ClubProfileView.UiEvent.SocialNetworkClicked {
    override fun invoke(param: Unit) = ClubProfileView.UiEvent.SocialNetworkClicked(SocialNetwork.Web)
}
