/*
 * Gives the league's name, or null when the view model has no league.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object LeagueNameMapper : (ViewModel) -> String? {
    override fun invoke(model: ViewModel) = model.league?.name
}
