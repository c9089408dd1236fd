/*
 * Reads the weight string straight from the view model, with no formatting.
 */
package ooo.just.features.careerother

private object WeightValue : (CareerOtherView.ViewModel) -> String {
    override fun invoke(viewModel: CareerOtherView.ViewModel): String = viewModel.weight
}
