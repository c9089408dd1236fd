/*
 * Tells whether a web availability check has finished: a result is known and no check is running.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal object WebCheckFinished : (ViewModel) -> Boolean {

    override fun invoke(state: ViewModel): Boolean = state.isWebAvailable != null && !state.isCheckingWeb
}
