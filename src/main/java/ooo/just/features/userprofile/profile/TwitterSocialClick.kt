/*
 * Turns a Unit click signal into a SocialNetworkClicked event fixed to Twitter; the input value is
 * ignored.
 */
package ooo.just.features.userprofile.profile

import kotlin.Unit
import ooo.just.domain.common.SocialNetwork

internal class TwitterSocialClick : (
  Unit) -> ProfileView.UiEvent.SocialNetworkClicked {
  override fun invoke(unit: Unit): ProfileView.UiEvent.SocialNetworkClicked {
    return ProfileView.UiEvent.SocialNetworkClicked(SocialNetwork.Twitter)
  }
}
