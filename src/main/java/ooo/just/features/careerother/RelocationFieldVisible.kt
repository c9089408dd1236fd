/*
 * The relocation field is visible when relocation is set and the view model is esports or classic.
 */
package ooo.just.features.careerother

private object RelocationFieldVisible : (CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerOtherView.ViewModel): Boolean = viewModel.run {
        (isEsports || isClassic) && relocation
    }
}
