/*
 * Reads the isWageVisible flag from a State and returns it unchanged.
 */
package ooo.just.features.csgocareerother

import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.State

internal object WageVisibleSelector : (State) -> Boolean {

    override fun invoke(it: State): Boolean {
        return it.isWageVisible
    }
}
