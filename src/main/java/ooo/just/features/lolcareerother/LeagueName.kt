/*
 * Gives the league's name, or an empty string when the league is null.
 */
package ooo.just.features.lolcareerother

internal object LeagueName : (OtherLeagueOfLegendsCareerFeature.State) -> String {

    override fun invoke(it: OtherLeagueOfLegendsCareerFeature.State): String {
        return it.league?.name ?: ""
    }
}
