/*
 * Returns the view model's disabilitySupport flag as it stands.
 */
package ooo.just.features.clubprofile

object DisabilitySupportSelector : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = it.disabilitySupport
}
