/*
 * Reads only the isLoading flag from the view model.
 */
package ooo.just.features.careercreate

internal object ViewModelLoadingMapper : (CareerCreateView.ViewModel) -> Boolean {

    override fun invoke(viewModel: CareerCreateView.ViewModel) = viewModel.isLoading
}
