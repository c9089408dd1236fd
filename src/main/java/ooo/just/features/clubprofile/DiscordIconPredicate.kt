/*
 * True when SocialNetwork.Discord appears anywhere in the model's socialNetworks collection.
 */
package ooo.just.features.clubprofile

import ooo.just.domain.common.SocialNetwork

object DiscordIconPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = SocialNetwork.Discord in it.socialNetworks
}
