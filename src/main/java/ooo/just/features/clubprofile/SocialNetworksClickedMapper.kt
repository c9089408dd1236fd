/*
 * Maps a Unit click signal to the SocialNetworksClicked UI event, ignoring the input.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.UiEvent

object SocialNetworksClickedMapper : (Unit) -> UiEvent.SocialNetworksClicked {
    override fun invoke(unit: Unit): UiEvent.SocialNetworksClicked = UiEvent.SocialNetworksClicked
}
