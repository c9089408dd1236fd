/*
 * Passes only view models whose isCareerLoaded flag is true.
 */
package ooo.just.features.icehockeycareeredit

object CareerLoadedFilter : (EditIceHockeyCareerView.ViewModel) -> Boolean {
    override fun invoke(it: EditIceHockeyCareerView.ViewModel): Boolean = it.isCareerLoaded
}
