/*
 * Extracts the isLoading flag from each view model emitted by the view.
 */
package ooo.just.features.valorantcareercreate

internal object ViewLoadingMapper : (ValorantCareerCreateView.ViewModel) -> Boolean {

    override fun invoke(it: ValorantCareerCreateView.ViewModel): Boolean {
        return it.isLoading
    }
}
