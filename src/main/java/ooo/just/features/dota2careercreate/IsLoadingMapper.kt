/*
 * Extracts the isLoading flag from the screen's view model.
 */
package ooo.just.features.dota2careercreate

internal object IsLoadingMapper : (Dota2CareerCreateView.ViewModel) -> Boolean {
    override fun invoke(it: Dota2CareerCreateView.ViewModel) = it.isLoading
}
