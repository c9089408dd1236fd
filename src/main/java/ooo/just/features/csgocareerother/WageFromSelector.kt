/*
 * Extracts the wageFrom string from a State and returns it unchanged.
 */
package ooo.just.features.csgocareerother

import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.State

internal object WageFromSelector : (State) -> String {

    override fun invoke(it: State): String {
        return it.wageFrom
    }
}
