/*
 * Predicate that is true when Twitter appears in the view model's social networks.
 */
package ooo.just.features.userprofile.profile

import ooo.just.domain.common.SocialNetwork

internal class TwitterSocialFilter :
  (ProfileView.ViewModel) -> Boolean {
  override fun invoke(model: ProfileView.ViewModel): Boolean =
    model.socialNetworks.contains(SocialNetwork.Twitter)
}
