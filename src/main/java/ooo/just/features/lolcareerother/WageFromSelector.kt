/*
 * Reads the wageFrom string out of feature State unchanged, as a function object.
 */
package ooo.just.features.lolcareerother

import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature.State

internal object WageFromSelector : Function1<State, String> {
    override fun invoke(state: State): String = state.wageFrom
}
