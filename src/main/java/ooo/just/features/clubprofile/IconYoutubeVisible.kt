/*
 * Returns true only when the view model's socialNetworks contains Youtube; an empty collection
 * always gives false.
 */
package ooo.just.features.clubprofile

import ooo.just.domain.common.SocialNetwork
import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object IconYoutubeVisible : (ViewModel) -> Boolean {
    override fun invoke(model: ViewModel): Boolean {
        return SocialNetwork.Youtube in model.socialNetworks
    }
}
