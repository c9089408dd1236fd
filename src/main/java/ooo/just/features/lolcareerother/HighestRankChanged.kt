/*
 * Compares two feature states and returns true when their highest-rank values are equal, and false
 * when they differ.
 */
package ooo.just.features.lolcareerother

internal object HighestRankChanged : (OtherLeagueOfLegendsCareerFeature.State, OtherLeagueOfLegendsCareerFeature.State) -> Boolean {

    override fun invoke(
        currentState: OtherLeagueOfLegendsCareerFeature.State,
        newState: OtherLeagueOfLegendsCareerFeature.State
    ): Boolean {
        return currentState.highestRank == newState.highestRank
    }
}
