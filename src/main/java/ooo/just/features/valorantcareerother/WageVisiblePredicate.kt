/*
 * Returns the view model's wage visibility flag, for use as a filter predicate.
 */
package ooo.just.features.valorantcareerother

import ooo.just.features.valorantcareerother.ValorantCareerOtherView.ViewModel

internal object WageVisiblePredicate : (ViewModel) -> Boolean {
    override fun invoke(it: ViewModel): Boolean = it.isWageVisible
}
