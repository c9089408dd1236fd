/*
 * Compares two states and returns true when their leagues are equal, so an unchanged league gives
 * true.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

object LeagueChangedPredicate : (State, State) -> Boolean {
    override fun invoke(currentState: State, newState: State) =
        currentState.league == newState.league
}
