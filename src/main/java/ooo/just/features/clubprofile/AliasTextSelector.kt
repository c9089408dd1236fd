/*
 * Reads the alias string straight from the club profile view model.
 */
package ooo.just.features.clubprofile

object AliasTextSelector : (ClubProfileView.ViewModel) -> String {
    override fun invoke(it: ClubProfileView.ViewModel): String = it.alias
}
