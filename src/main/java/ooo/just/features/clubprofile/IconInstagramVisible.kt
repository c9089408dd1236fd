/*
 * Returns true only when the view model's socialNetworks contains Instagram; an empty collection
 * always gives false.
 */
package ooo.just.features.clubprofile

import ooo.just.domain.common.SocialNetwork
import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object IconInstagramVisible : (ViewModel) -> Boolean {
    override fun invoke(model: ViewModel): Boolean {
        return SocialNetwork.Instagram in model.socialNetworks
    }
}
