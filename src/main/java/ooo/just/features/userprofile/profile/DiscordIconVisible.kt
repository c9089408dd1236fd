/*
 * True when model.socialNetworks contains SocialNetwork.Discord; an empty collection gives false.
 */
package ooo.just.features.userprofile.profile

import ooo.just.domain.common.SocialNetwork

internal object DiscordIconVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        SocialNetwork.Discord in model.socialNetworks
}
