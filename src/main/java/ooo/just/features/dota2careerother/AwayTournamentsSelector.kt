/*
 * Reads the away-tournaments flag from a feature state; ReadyToViewSelector reads this flag as
 * well.
 */
package ooo.just.features.dota2careerother

class AwayTournamentsSelector : (OtherDota2CareerFeature.State) -> Boolean {

	override fun invoke(state: OtherDota2CareerFeature.State) = state.awayTournaments

}
