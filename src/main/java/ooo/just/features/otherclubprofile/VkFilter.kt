/*
 * True only when the view model's social network collection contains VK.
 */
package ooo.just.features.otherclubprofile

import ooo.just.domain.common.SocialNetwork

internal object VkFilter : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return it.socialNetworks.contains(SocialNetwork.VK)
    }
}
