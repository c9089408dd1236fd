/*
 * Supplies the field text by returning the state's matches-played string as is, without any
 * reformatting.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

object MatchesPlayedTextProvider : (OtherBasketballCareerFeature.State) -> String {
    override fun invoke(state: State) = state.matchesPlayed
}
