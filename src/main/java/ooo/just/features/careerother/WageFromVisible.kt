/*
 * Visible when isWageVisible is set and the view model is not MMO.
 */
package ooo.just.features.careerother

private object WageFromVisible : (CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerOtherView.ViewModel): Boolean = viewModel.run {
        isWageVisible && !isMmo
    }
}
