/*
 * Compares two states and returns true when their job statuses are equal, so an unchanged status
 * gives true.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

object JobStatusChangedPredicate : (State, State) -> Boolean {
    override fun invoke(currentState: State, newState: State) =
        currentState.jobStatus == newState.jobStatus
}
