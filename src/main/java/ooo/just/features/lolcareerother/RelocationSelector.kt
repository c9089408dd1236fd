/*
 * Reads the relocation flag out of feature State unchanged, as a Boolean function object.
 */
package ooo.just.features.lolcareerother

import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature.State

internal object RelocationSelector : Function1<State, Boolean> {
    override fun invoke(state: State): Boolean = state.relocation
}
