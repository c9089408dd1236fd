/*
 * Returns the view model's relocation flag, for use as a predicate.
 */
package ooo.just.features.valorantcareerother

internal object RelocationPredicate : (ValorantCareerOtherView.ViewModel) -> Boolean {
    override fun invoke(it: ValorantCareerOtherView.ViewModel) = it.relocation
}
