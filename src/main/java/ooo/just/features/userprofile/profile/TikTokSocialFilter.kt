/*
 * Predicate that is true when TikTok appears in the view model's social networks.
 */
package ooo.just.features.userprofile.profile

import ooo.just.domain.common.SocialNetwork

internal class TikTokSocialFilter :
  (ProfileView.ViewModel) -> Boolean {
  override fun invoke(model: ProfileView.ViewModel): Boolean =
    model.socialNetworks.contains(SocialNetwork.TikTok)
}
