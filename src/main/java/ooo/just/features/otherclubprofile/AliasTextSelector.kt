/*
 * Picks the alias string out of the profile view model and returns it unchanged.
 */
package ooo.just.features.otherclubprofile

internal object AliasTextSelector : (OtherClubProfileView.ViewModel) -> String {
    override fun invoke(it: OtherClubProfileView.ViewModel): String {
        return it.alias
    }

}
