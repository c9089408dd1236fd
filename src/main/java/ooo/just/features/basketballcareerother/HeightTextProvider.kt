/*
 * Supplies the field text by returning the state's height string as is, without reformatting.
 */
package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

object HeightTextProvider : (OtherBasketballCareerFeature.State) -> String {
    override fun invoke(state: State) = state.height
}
