/*
 * Treats two view models as equal when their league values compare equal.
 */
package ooo.just.features.valorantcareerother

object LeagueComparator :
    (ValorantCareerOtherView.ViewModel, ValorantCareerOtherView.ViewModel) -> Boolean by { c, n ->
        c.league == n.league
    }
