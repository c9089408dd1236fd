/*
 * Returns true only when the view model says no career has been created yet.
 */
package ooo.just.features.valorantcareerother

import ooo.just.features.valorantcareerother.ValorantCareerOtherView.ViewModel

internal object NoCareerYetPredicate : (ViewModel) -> Boolean {
    override fun invoke(it: ViewModel): Boolean = !it.isCareerCreated
}
