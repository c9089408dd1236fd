/*
 * Reports whether two view model states hold equal team role collections, compared with the
 * collection's own equals.
 */
package ooo.just.features.valorantcareerother

import ooo.just.features.valorantcareerother.ValorantCareerOtherView.ViewModel

internal object TeamRoleSameComparator : (ViewModel, ViewModel) -> Boolean {
    override fun invoke(currentState: ViewModel, newState: ViewModel): Boolean =
        currentState.teamRole == newState.teamRole
}
