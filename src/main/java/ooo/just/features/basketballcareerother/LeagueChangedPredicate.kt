package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

/**
 * Returns true when both leagues are equal, including both null.
 */
object LeagueChangedPredicate : (State, State) -> Boolean {
    override fun invoke(p1: State, p2: State) =
        p1.league == p2.league
}
