/*
 * True when the view model has a league, false when the league is null.
 */
package ooo.just.features.otherclubprofile

internal object HasLeagueFilter : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return it.league != null
    }
}
