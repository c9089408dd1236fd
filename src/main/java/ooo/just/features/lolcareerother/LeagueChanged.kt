/*
 * Compares two feature states and returns true when their league values are equal, and false when
 * they differ.
 */
package ooo.just.features.lolcareerother

internal object LeagueChanged : (OtherLeagueOfLegendsCareerFeature.State, OtherLeagueOfLegendsCareerFeature.State) -> Boolean {

    override fun invoke(
        currentState: OtherLeagueOfLegendsCareerFeature.State,
        newState: OtherLeagueOfLegendsCareerFeature.State
    ): Boolean {
        return currentState.league == newState.league
    }
}
