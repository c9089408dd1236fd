/*
 * Predicate that is true when Twitch appears in the view model's social networks.
 */
package ooo.just.features.userprofile.profile

import ooo.just.domain.common.SocialNetwork

internal class TwitchSocialFilter :
  (ProfileView.ViewModel) -> Boolean {
  override fun invoke(model: ProfileView.ViewModel): Boolean =
    model.socialNetworks.contains(SocialNetwork.Twitch)
}
