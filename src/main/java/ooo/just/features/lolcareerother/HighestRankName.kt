/*
 * Yields the highest rank's name, or an empty string when no rank is set.
 */
package ooo.just.features.lolcareerother

internal object HighestRankName : (OtherLeagueOfLegendsCareerFeature.State) -> String {

    override fun invoke(it: OtherLeagueOfLegendsCareerFeature.State): String {
        return it.highestRank?.name ?: ""
    }
}
