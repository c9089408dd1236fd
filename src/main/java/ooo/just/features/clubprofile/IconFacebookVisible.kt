/*
 * Returns true only when the view model's socialNetworks contains Facebook; an empty collection
 * gives false.
 */
package ooo.just.features.clubprofile

import ooo.just.domain.common.SocialNetwork
import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object IconFacebookVisible : (ViewModel) -> Boolean {
    override fun invoke(vm: ViewModel): Boolean {
        return SocialNetwork.Facebook in vm.socialNetworks
    }
}
