/*
 * Reads the awayTournaments flag from a feature state unchanged.
 */
package ooo.just.features.csgocareerother

object AwayTournamentsGetter : (OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(state: OtherCsgoCareerFeature.State) = state.awayTournaments
}
