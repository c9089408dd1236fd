/*
 * Returns true only when the view model's socialNetworks contains Twitch; an empty collection
 * gives false.
 */
package ooo.just.features.clubprofile

import ooo.just.domain.common.SocialNetwork
import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object IconTwitchVisible : (ViewModel) -> Boolean {
    override fun invoke(model: ViewModel): Boolean {
        return SocialNetwork.Twitch in model.socialNetworks
    }
}
