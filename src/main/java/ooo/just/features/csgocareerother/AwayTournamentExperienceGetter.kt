/*
 * Reads the awayTournamentExperience flag from a feature state unchanged.
 */
package ooo.just.features.csgocareerother

object AwayTournamentExperienceGetter : (OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(state: OtherCsgoCareerFeature.State) = state.awayTournamentExperience
}
