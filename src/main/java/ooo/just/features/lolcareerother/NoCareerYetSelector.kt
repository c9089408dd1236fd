/*
 * Maps feature State to true while isCareerCreated is false, the inverse of that flag.
 */
package ooo.just.features.lolcareerother

import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature.State

internal object NoCareerYetSelector : Function1<State, Boolean> {
    override fun invoke(state: State): Boolean = !state.isCareerCreated
}
