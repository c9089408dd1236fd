/*
 * Returns the view model's disabilitySupport flag as is, with no further logic.
 */
package ooo.just.features.otherclubprofile

internal object DisabilitySupportSelector : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return it.disabilitySupport
    }
}
