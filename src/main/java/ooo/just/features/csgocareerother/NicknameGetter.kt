/*
 * Gives the nickname, or an empty string when it is null.
 */
package ooo.just.features.csgocareerother

object NicknameGetter : (OtherCsgoCareerFeature.State) -> String {
    override fun invoke(state: OtherCsgoCareerFeature.State): String = state.nickname ?: ""
}
