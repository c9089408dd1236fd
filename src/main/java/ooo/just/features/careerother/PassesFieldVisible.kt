/*
 * The passes field is visible only for classic view models with non-empty passes text.
 */
package ooo.just.features.careerother

private object PassesFieldVisible : (CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerOtherView.ViewModel): Boolean = viewModel.run {
        isClassic && passes.isNotEmpty()
    }
}
