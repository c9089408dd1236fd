/*
 * Passes the state's isWageVisible flag through unchanged as the predicate's result.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

internal object WageVisiblePredicate : (State) -> Boolean {
  override fun invoke(state: State) = state.isWageVisible
}
