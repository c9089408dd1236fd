/*
 * Gives the name of the highest rank, or an empty string when the state has no rank.
 */
package ooo.just.features.dota2careerother

class HighestRankName : (OtherDota2CareerFeature.State) -> String {

	override fun invoke(state: OtherDota2CareerFeature.State): String {
		return state.highestRank?.name.orEmpty()
	}

}
