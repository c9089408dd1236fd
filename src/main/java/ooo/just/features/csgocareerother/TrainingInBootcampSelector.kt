/*
 * Reads the trainingInBootcamp flag from a State and returns it unchanged.
 */
package ooo.just.features.csgocareerother

import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.State

internal object TrainingInBootcampSelector : (State) -> Boolean {

    override fun invoke(it: State): Boolean {
        return it.trainingInBootcamp
    }
}
