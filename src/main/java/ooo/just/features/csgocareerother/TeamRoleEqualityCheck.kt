/*
 * Compares two States by teamRole alone, returning true when both hold equal teamRole values.
 */
package ooo.just.features.csgocareerother

import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.State

internal object TeamRoleEqualityCheck : (State, State) -> Boolean {

    override fun invoke(currentState: State, newState: State): Boolean {
        return currentState.teamRole == newState.teamRole
    }
}
