/*
 * True unless disabilities is null or exactly listOf(Disability.None); an empty list still yields
 * true.
 */
package ooo.just.features.userprofile.profile

import ooo.just.domain.common.Disability

internal object DisabilityPresenceCheck : (ProfileView.ViewModel) -> Boolean {
    override fun invoke(model: ProfileView.ViewModel): Boolean {
        return model.disabilities != null && model.disabilities != listOf(Disability.None)
    }
}
