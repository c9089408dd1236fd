/*
 * Returns true for a State only while its isCareerCreated flag is false.
 */
package ooo.just.features.csgocareerother

import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.State

internal object NoCareerYetPredicate : (State) -> Boolean {

    override fun invoke(it: State): Boolean {
        return !it.isCareerCreated
    }
}
