/*
 * True when the view model holds any league value, false when league is null.
 */
package ooo.just.features.otherclubprofile

internal object LeagueVisibility : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return it.league != null
    }
}
