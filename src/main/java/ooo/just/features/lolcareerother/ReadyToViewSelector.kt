/*
 * Returns true when at least one of the relocation, bootcamp-training or away-tournaments flags is
 * set, and false only when all three are off.
 */
package ooo.just.features.lolcareerother

internal object ReadyToViewSelector : (OtherLeagueOfLegendsCareerFeature.State) -> Boolean {

    override fun invoke(it: OtherLeagueOfLegendsCareerFeature.State): Boolean {
        return it.relocation || it.trainingInBootcamp || it.awayTournaments
    }
}
