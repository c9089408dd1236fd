/*
 * Compares two states and returns true when their strongArm values are equal, so an unchanged
 * value gives true.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

object StrongArmChangedPredicate : (State, State) -> Boolean {
    override fun invoke(currentState: State, newState: State) =
        currentState.strongArm == newState.strongArm
}
