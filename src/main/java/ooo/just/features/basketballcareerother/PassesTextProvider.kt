/*
 * Supplies the field text by returning the state's passes string as is, without reformatting.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

object PassesTextProvider : (OtherBasketballCareerFeature.State) -> String {
    override fun invoke(state: State) = state.passes
}
