/*
 * Maps a Unit click signal to a SocialNetworkClicked event carrying VK, so handlers can tell which
 * icon was tapped.
 */
package ooo.just.features.clubprofile

import ooo.just.domain.common.SocialNetwork
import ooo.just.features.clubprofile.ClubProfileView.UiEvent

object IconVkClick : (Unit) -> UiEvent.SocialNetworkClicked {
    override fun invoke(unit: Unit): UiEvent.SocialNetworkClicked {
        return UiEvent.SocialNetworkClicked(SocialNetwork.VK)
    }
}
