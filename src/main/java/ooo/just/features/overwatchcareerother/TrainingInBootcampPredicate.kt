/*
 * Exposes the State's trainingInBootcamp flag unchanged as a one-argument function value.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object TrainingInBootcampPredicate : (State) -> Boolean {
    override fun invoke(state: State) = state.trainingInBootcamp
}
