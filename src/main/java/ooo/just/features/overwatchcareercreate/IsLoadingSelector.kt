/*
 * Reads only the loading flag out of the view's ViewModel.
 */
package ooo.just.features.overwatchcareercreate

internal object IsLoadingSelector : (OverwatchCareerCreateView.ViewModel) -> Boolean {
    override fun invoke(vm: OverwatchCareerCreateView.ViewModel): Boolean = vm.isLoading
}
