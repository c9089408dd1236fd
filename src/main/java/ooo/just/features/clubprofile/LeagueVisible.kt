/*
 * True only when the view model carries a league object at all.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object LeagueVisible : (ViewModel) -> Boolean {
    override fun invoke(model: ViewModel) = model.league != null
}
