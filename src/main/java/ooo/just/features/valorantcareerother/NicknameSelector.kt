/*
 * Picks the nickname string out of a view model unchanged.
 */
package ooo.just.features.valorantcareerother

internal object NicknameSelector : (ValorantCareerOtherView.ViewModel) -> String {
    override fun invoke(it: ValorantCareerOtherView.ViewModel): String = it.nickname
}
