/*
 * True when at least one of relocation, trainingInBootcamp or awayTournaments is set in the state.
 */
package ooo.just.features.csgocareerother

object ReadyToViewGetter : (OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(state: OtherCsgoCareerFeature.State) = state.relocation ||
        state.trainingInBootcamp ||
        state.awayTournaments
}
