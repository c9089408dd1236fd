/*
 * Compares two view models by isCareerLoaded alone and returns true when both hold the same value,
 * ignoring other fields.
 */
package ooo.just.features.icehockeycareeredit

object CareerLoadedUnchanged : (EditIceHockeyCareerView.ViewModel, EditIceHockeyCareerView.ViewModel) -> Boolean {
    override fun invoke(
        state: EditIceHockeyCareerView.ViewModel,
        newState: EditIceHockeyCareerView.ViewModel
    ): Boolean = state.isCareerLoaded == newState.isCareerLoaded
}
