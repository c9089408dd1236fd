/*
 * Reads the wageFrom string straight from the view model, with no formatting.
 */
package ooo.just.features.careerother

private object WageFromValue : (CareerOtherView.ViewModel) -> String {
    override fun invoke(viewModel: CareerOtherView.ViewModel): String = viewModel.wageFrom
}
