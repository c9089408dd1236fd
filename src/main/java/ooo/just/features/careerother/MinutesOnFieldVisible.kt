/*
 * Shows the minutes field only for classic view models with non-empty minutes text.
 */
package ooo.just.features.careerother

private object MinutesOnFieldVisible : (CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerOtherView.ViewModel): Boolean = viewModel.run {
        isClassic && minutesOnField.isNotEmpty()
    }
}
