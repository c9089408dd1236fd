/*
 * Picks the wageFrom string out of a view model unchanged.
 */
package ooo.just.features.valorantcareerother

internal object WageFromSelector : (ValorantCareerOtherView.ViewModel) -> String {
    override fun invoke(it: ValorantCareerOtherView.ViewModel): String = it.wageFrom
}
