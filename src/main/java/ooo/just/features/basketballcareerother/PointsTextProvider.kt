package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

/**
 * Raw text, unformatted; PointsVisibilityPredicate screens the literal "null" here.
 */
object PointsTextProvider : (OtherBasketballCareerFeature.State) -> String {
    override fun invoke(p1: State) = p1.points
}
