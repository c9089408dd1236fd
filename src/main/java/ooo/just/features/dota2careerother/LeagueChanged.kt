/*
 * Compares two feature states and returns true when their league values are equal, false
 * otherwise.
 */
package ooo.just.features.dota2careerother

class LeagueChanged : (OtherDota2CareerFeature.State, OtherDota2CareerFeature.State) -> Boolean {

	override fun invoke(
		oldState: OtherDota2CareerFeature.State,
		newState: OtherDota2CareerFeature.State
	) = oldState.league == newState.league

}
