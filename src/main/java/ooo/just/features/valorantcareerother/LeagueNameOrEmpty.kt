/*
 * Reads the league name from a view model, and yields an empty string when either the league or
 * its name is null.
 */
package ooo.just.features.valorantcareerother

import ooo.just.domain.entities.LeagueEntity

internal object LeagueNameOrEmpty : (ValorantCareerOtherView.ViewModel) -> String {
    override fun invoke(it: ValorantCareerOtherView.ViewModel): String {
        val league: LeagueEntity? = it.league
        val name: String? = league?.name
        return name ?: ""
    }
}
