/*
 * Counts two states as unchanged when their platforms collections are equal by equals.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object PlatformsUnchanged : (State, State) -> Boolean {
    override fun invoke(x: State, y: State) = x.platforms == y.platforms
}
