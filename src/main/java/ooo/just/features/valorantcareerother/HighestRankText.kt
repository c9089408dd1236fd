/*
 * Shows the highest rank's name property, or "" when no rank is set.
 */
package ooo.just.features.valorantcareerother

object HighestRankText : (ValorantCareerOtherView.ViewModel) -> String by {
    it.highestRank?.name ?: ""
}
