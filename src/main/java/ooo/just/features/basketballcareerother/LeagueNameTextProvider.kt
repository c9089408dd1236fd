/*
 * Supplies the field text from the state's league name, giving an empty string when no league is
 * set.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

object LeagueNameTextProvider : (OtherBasketballCareerFeature.State) -> String {
    override fun invoke(state: State) = state.league?.name ?: ""
}
