/*
 * Maps a Unit click signal to a new SocialNetworkClicked event naming SocialNetwork.Twitch, so the
 * handler knows which network was clicked.
 */
package ooo.just.features.otherclubprofile

import ooo.just.domain.common.SocialNetwork

internal object TwitchClickMapper : (Unit) -> OtherClubProfileView.UiEvent.SocialNetworkClicked {
    override fun invoke(
        it: Unit
    ): OtherClubProfileView.UiEvent.SocialNetworkClicked {
        return OtherClubProfileView.UiEvent.SocialNetworkClicked(
            SocialNetwork.Twitch
        )
    }
}
