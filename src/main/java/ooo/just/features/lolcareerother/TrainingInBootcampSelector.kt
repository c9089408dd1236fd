/*
 * Reads the trainingInBootcamp flag out of feature State unchanged, as a function object.
 */
package ooo.just.features.lolcareerother

import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature.State

internal object TrainingInBootcampSelector : Function1<State, Boolean> {
    override fun invoke(state: State): Boolean = state.trainingInBootcamp
}
