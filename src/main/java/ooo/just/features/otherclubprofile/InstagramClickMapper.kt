/*
 * Maps a Unit click signal to a new SocialNetworkClicked event naming SocialNetwork.Instagram, so
 * the handler can tell which network was clicked.
 */
package ooo.just.features.otherclubprofile

import ooo.just.domain.common.SocialNetwork

internal object InstagramClickMapper : (Unit) -> OtherClubProfileView.UiEvent.SocialNetworkClicked {
    override fun invoke(
        it: Unit
    ): OtherClubProfileView.UiEvent.SocialNetworkClicked {
        return OtherClubProfileView.UiEvent.SocialNetworkClicked(
            SocialNetwork.Instagram
        )
    }
}
