/*
 * Reads the description string straight from the club profile view model.
 */
package ooo.just.features.clubprofile

object DescriptionSelector : (ClubProfileView.ViewModel) -> String {
    override fun invoke(it: ClubProfileView.ViewModel): String = it.description
}
