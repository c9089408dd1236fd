/*
 * Reads the state's wageFrom text as it is, with no formatting or fallback.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

internal object WageFromTextSelector : (State) -> String {
  override fun invoke(state: State) = state.wageFrom
}
