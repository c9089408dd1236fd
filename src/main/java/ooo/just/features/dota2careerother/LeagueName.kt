/*
 * Gives the name of the league, or an empty string when the state has no league.
 */
package ooo.just.features.dota2careerother

class LeagueName : (OtherDota2CareerFeature.State) -> String {

	override fun invoke(state: OtherDota2CareerFeature.State): String {
		return state.league?.name.orEmpty()
	}

}
