package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

/**
 * True if any of relocation, bootcamp training or away tournaments is set.
 */
internal object ReadyToViewPredicate : (State) -> Boolean {
    override fun invoke(state: State): Boolean =
        state.relocation || state.trainingInBootcamp || state.awayTournaments
}
