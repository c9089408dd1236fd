/*
 * Gives the league's name, or an empty string when league is null.
 */
package ooo.just.features.csgocareerother

object LeagueNameGetter : (OtherCsgoCareerFeature.State) -> String {
    override fun invoke(state: OtherCsgoCareerFeature.State): String = state.league?.name ?: ""
}
