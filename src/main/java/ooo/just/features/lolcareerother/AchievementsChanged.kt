/*
 * Compares two feature states and returns true when their achievement values are equal, and false
 * when they differ.
 */
package ooo.just.features.lolcareerother

internal object AchievementsChanged : (OtherLeagueOfLegendsCareerFeature.State, OtherLeagueOfLegendsCareerFeature.State) -> Boolean {

    override fun invoke(
        currentState: OtherLeagueOfLegendsCareerFeature.State,
        newState: OtherLeagueOfLegendsCareerFeature.State
    ): Boolean {
        return currentState.achievement == newState.achievement
    }
}
