/*
 * Counts two states as unchanged when their teamRole collections are equal by equals.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object TeamRoleUnchanged : (State, State) -> Boolean {
    override fun invoke(x: State, y: State) = x.teamRole == y.teamRole
}
