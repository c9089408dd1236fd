/*
 * Returns true when the new state's isCareerLoaded flag is set.
 */
package ooo.just.features.icehockeycareeredit

object NewStateCareerLoaded : (EditIceHockeyCareerView.ViewModel) -> Boolean {
    override fun invoke(newState: EditIceHockeyCareerView.ViewModel): Boolean = newState.isCareerLoaded
}
