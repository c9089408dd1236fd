package ooo.just.features.basketballcareerother

import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

/**
 * Empty passes text still counts as visible; only that literal hides.
 */
object PassesVisibilityPredicate : (OtherBasketballCareerFeature.State) -> Boolean {
    // A missing value arrives as the literal text "null"
    override fun invoke(state: State) = state.passes != "null"
}
