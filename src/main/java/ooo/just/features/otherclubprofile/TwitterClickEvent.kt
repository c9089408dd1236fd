/*
 * Maps a Unit click signal to a SocialNetworkClicked event for Twitter, building a new event on
 * each call.
 */
package ooo.just.features.otherclubprofile

import ooo.just.domain.common.SocialNetwork

internal object TwitterClickEvent : (Unit) -> OtherClubProfileView.UiEvent.SocialNetworkClicked {
    override fun invoke(it: Unit): OtherClubProfileView.UiEvent.SocialNetworkClicked {
        return OtherClubProfileView.UiEvent.SocialNetworkClicked(SocialNetwork.Twitter)
    }
}
