/*
 * Returns the nickname from the state, substituting an empty string when it is null.
 */
package ooo.just.features.lolcareerother

internal object NicknameText : (OtherLeagueOfLegendsCareerFeature.State) -> String {

    override fun invoke(
        it: OtherLeagueOfLegendsCareerFeature.State
    ): String {
        return it.nickname ?: ""
    }
}
