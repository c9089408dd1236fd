/*
 * Returns true when two states have equal highestRank values under ==, meaning that field did not
 * change.
 */
package ooo.just.features.csgocareerother

object HighestRankChangeComparison : (OtherCsgoCareerFeature.State, OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(currentValue: OtherCsgoCareerFeature.State,
                        nextValue: OtherCsgoCareerFeature.State): Boolean {
        return currentValue.highestRank == nextValue.highestRank
    }
}
