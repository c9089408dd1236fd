/*
 * Reads the state's timeOnField text as it is, with no formatting or fallback.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

internal object TimeOnFieldTextSelector : (State) -> String {
  override fun invoke(state: State) = state.timeOnField
}
