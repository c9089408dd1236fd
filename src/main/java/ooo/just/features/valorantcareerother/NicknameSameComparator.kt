/*
 * Reports whether two view model states have equal nicknames, using structural equality, so a
 * caller can tell whether the nickname changed.
 */
package ooo.just.features.valorantcareerother

internal object NicknameSameComparator :
    (ValorantCareerOtherView.ViewModel, ValorantCareerOtherView.ViewModel) -> Boolean {
    override fun invoke(
        currentState: ValorantCareerOtherView.ViewModel,
        newState: ValorantCareerOtherView.ViewModel
    ): Boolean = (currentState.nickname == newState.nickname)
}
