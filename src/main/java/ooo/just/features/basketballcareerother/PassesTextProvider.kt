package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

/**
 * Raw text, unformatted; PassesVisibilityPredicate screens the literal "null" here.
 */
object PassesTextProvider : (OtherBasketballCareerFeature.State) -> String {
    override fun invoke(p1: State) = p1.passes
}
