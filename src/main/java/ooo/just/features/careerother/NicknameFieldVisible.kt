/*
 * The nickname field is visible for esports or MMO view models, whatever the nickname text.
 */
package ooo.just.features.careerother

private object NicknameFieldVisible : (CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerOtherView.ViewModel): Boolean = viewModel.run {
        isEsports || isMmo
    }
}
