/*
 * Returns true only while the State's isCareerCreated flag is false.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object NoCareerYetPredicate : (State) -> Boolean {
    override fun invoke(state: State) = !state.isCareerCreated
}
