/*
 * Yields true only when the view model's socialNetworks collection contains Instagram; an empty
 * collection gives false.
 */
package ooo.just.features.otherclubprofile

import ooo.just.domain.common.SocialNetwork

internal object InstagramVisibility : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return it.socialNetworks.contains(SocialNetwork.Instagram)
    }
}
