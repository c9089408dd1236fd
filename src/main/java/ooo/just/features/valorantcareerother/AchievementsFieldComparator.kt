/*
 * Treats two view models as equal when their achievement lists compare equal.
 */
package ooo.just.features.valorantcareerother

object AchievementsFieldComparator :
    (ValorantCareerOtherView.ViewModel, ValorantCareerOtherView.ViewModel) -> Boolean by { c, n ->
        c.achievement == n.achievement
    }
