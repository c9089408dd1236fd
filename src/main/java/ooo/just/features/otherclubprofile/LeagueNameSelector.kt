/*
 * Picks the league name, giving null when the view model has no league.
 */
package ooo.just.features.otherclubprofile

internal object LeagueNameSelector : (OtherClubProfileView.ViewModel) -> String? {
    override fun invoke(it: OtherClubProfileView.ViewModel): String? {
        return it.league?.name
    }
}
