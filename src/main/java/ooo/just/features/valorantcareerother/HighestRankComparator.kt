/*
 * Treats two view models as equal when their highestRank values compare equal.
 */
package ooo.just.features.valorantcareerother

object HighestRankComparator :
    (ValorantCareerOtherView.ViewModel, ValorantCareerOtherView.ViewModel) -> Boolean by { c, n ->
        c.highestRank == n.highestRank
    }
