/*
 * Reports true while the career is not yet created, by negating the state's isCareerCreated flag.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

internal object CareerNotCreatedPredicate : (State) -> Boolean {
  override fun invoke(state: State) = !state.isCareerCreated
}
