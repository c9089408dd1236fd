/*
 * Reads the away-tournaments flag straight out of the feature state, unchanged.
 */
package ooo.just.features.lolcareerother

internal object AwayTournamentsSelector : (OtherLeagueOfLegendsCareerFeature.State) -> Boolean {

    override fun invoke(it: OtherLeagueOfLegendsCareerFeature.State): Boolean {
        return it.awayTournaments
    }
}
