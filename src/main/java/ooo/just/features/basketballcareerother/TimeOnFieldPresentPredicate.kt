package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

/**
 * An empty or blank timeOnField still counts as present here.
 */
internal object TimeOnFieldPresentPredicate : (State) -> Boolean {
  // The field is hidden when its text is the literal "null"
  override fun invoke(state: State) = state.timeOnField != "null"
}
