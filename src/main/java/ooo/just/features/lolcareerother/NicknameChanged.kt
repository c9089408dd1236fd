/*
 * Compares two feature states and returns true when their nickname values are equal, and false
 * when they differ.
 */
package ooo.just.features.lolcareerother

internal object NicknameChanged : (OtherLeagueOfLegendsCareerFeature.State, OtherLeagueOfLegendsCareerFeature.State) -> Boolean {

    override fun invoke(
        currentState: OtherLeagueOfLegendsCareerFeature.State,
        newState: OtherLeagueOfLegendsCareerFeature.State
    ): Boolean {
        return currentState.nickname == newState.nickname
    }
}
