/*
 * The weight field is visible only for classic view models with non-empty weight text.
 */
package ooo.just.features.careerother

private object WeightVisible : (CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerOtherView.ViewModel): Boolean = viewModel.run {
        isClassic && weight.isNotEmpty()
    }
}
