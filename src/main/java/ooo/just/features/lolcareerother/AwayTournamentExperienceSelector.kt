/*
 * Reads the away-tournament-experience flag straight out of the feature state, unchanged, for
 * binding.
 */
package ooo.just.features.lolcareerother

internal object AwayTournamentExperienceSelector : (OtherLeagueOfLegendsCareerFeature.State) -> Boolean {

    override fun invoke(it: OtherLeagueOfLegendsCareerFeature.State): Boolean {
        return it.awayTournamentExperience
    }
}
