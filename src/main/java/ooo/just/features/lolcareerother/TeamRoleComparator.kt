/*
 * Compares two feature States by teamRole alone; true means equal, whatever the other fields hold.
 */
package ooo.just.features.lolcareerother

import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature.State

internal object TeamRoleComparator : Function2<State, State, Boolean> {

    override fun invoke(currentState: State, newState: State): Boolean =
        currentState.teamRole == newState.teamRole
}
