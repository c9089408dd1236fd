/*
 * True when model.socialNetworks contains SocialNetwork.Facebook; an empty collection gives false.
 */
package ooo.just.features.userprofile.profile

import ooo.just.domain.common.SocialNetwork

internal object FacebookIconVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        SocialNetwork.Facebook in model.socialNetworks
}
