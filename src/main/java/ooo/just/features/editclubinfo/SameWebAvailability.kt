/*
 * Treats two view states as alike when their web availability values match, null included.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal object SameWebAvailability : (ViewModel, ViewModel) -> Boolean {

    override fun invoke(currentState: ViewModel, newState: ViewModel) =
        currentState.isWebAvailable == newState.isWebAvailable
}
