/*
 * Reads the description string from the profile view model and returns it unchanged.
 */
package ooo.just.features.otherclubprofile

internal object DescriptionTextSelector : (OtherClubProfileView.ViewModel) -> String {
    override fun invoke(it: OtherClubProfileView.ViewModel): String {
        return it.description
    }
}
