/*
 * True when model.socialNetworks contains SocialNetwork.Battlenet; an empty collection gives
 * false.
 */
package ooo.just.features.userprofile.profile

import ooo.just.domain.common.SocialNetwork

internal object BattlenetIconVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        SocialNetwork.Battlenet in model.socialNetworks
}
