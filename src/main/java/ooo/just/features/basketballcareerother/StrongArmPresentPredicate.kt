/*
 * Returns true when the state holds any strongArm value, and false only when it is null.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

object StrongArmPresentPredicate : (OtherBasketballCareerFeature.State) -> Boolean {
    override fun invoke(state: State): Boolean = state.strongArm != null
}
