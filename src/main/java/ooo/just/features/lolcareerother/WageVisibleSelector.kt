/*
 * Reads the isWageVisible flag out of feature State unchanged, as a function object.
 */
package ooo.just.features.lolcareerother

import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature.State

internal object WageVisibleSelector : Function1<State, Boolean> {
    override fun invoke(state: State): Boolean = state.isWageVisible
}
