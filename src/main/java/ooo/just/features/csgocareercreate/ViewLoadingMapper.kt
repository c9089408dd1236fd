/*
 * Extracts the loading flag from the screen's view model.
 */
package ooo.just.features.csgocareercreate

internal object ViewLoadingMapper : (CsgoCareerCreateView.ViewModel) -> Boolean {
    override fun invoke(it: CsgoCareerCreateView.ViewModel): Boolean =
        it.isLoading
}
