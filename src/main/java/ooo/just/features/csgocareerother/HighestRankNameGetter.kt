/*
 * Gives the highest rank's name, or an empty string when highestRank is null.
 */
package ooo.just.features.csgocareerother

object HighestRankNameGetter : (OtherCsgoCareerFeature.State) -> String {
    override fun invoke(state: OtherCsgoCareerFeature.State): String = state.highestRank?.name ?: ""
}
