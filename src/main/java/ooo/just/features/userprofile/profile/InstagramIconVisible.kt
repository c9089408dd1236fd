/*
 * True when model.socialNetworks contains SocialNetwork.Instagram; an empty collection gives
 * false.
 */
package ooo.just.features.userprofile.profile

import ooo.just.domain.common.SocialNetwork

internal object InstagramIconVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        SocialNetwork.Instagram in model.socialNetworks
}
