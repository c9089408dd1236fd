package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

/**
 * Returns true when both states carry equal jobStatus values.
 */
object JobStatusChangedPredicate : (State, State) -> Boolean {
    override fun invoke(p1: State, p2: State) =
        p1.jobStatus == p2.jobStatus
}
