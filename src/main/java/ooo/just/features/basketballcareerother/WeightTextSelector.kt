/*
 * Reads the state's weight text as it is, with no formatting or fallback.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

internal object WeightTextSelector : (State) -> String {
  override fun invoke(state: State) = state.weight
}
