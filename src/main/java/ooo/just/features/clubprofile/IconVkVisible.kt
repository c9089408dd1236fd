/*
 * Returns true only when the view model's socialNetworks contains VK; an empty collection gives
 * false.
 */
package ooo.just.features.clubprofile

import ooo.just.domain.common.SocialNetwork
import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object IconVkVisible : (ViewModel) -> Boolean {
    override fun invoke(model: ViewModel): Boolean {
        return SocialNetwork.VK in model.socialNetworks
    }
}
