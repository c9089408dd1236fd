/*
 * Decides whether two view states hold the same settings items.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal object SameSettingsItems : (ViewModel, ViewModel) -> Boolean {

    /**
     * The size and containsAll checks can only end early with false; once they pass, the
     * collections' own == decides.
     */
    override fun invoke(currentState: ViewModel, newState: ViewModel) =
        currentState.settingsItems.size == newState.settingsItems.size
                && currentState.settingsItems.containsAll(newState.settingsItems)
                && currentState.settingsItems == newState.settingsItems
}
