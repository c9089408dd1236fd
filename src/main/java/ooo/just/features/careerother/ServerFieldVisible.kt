/*
 * The server field is visible only for MMO view models with non-empty server text.
 */
package ooo.just.features.careerother

private object ServerFieldVisible : (CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerOtherView.ViewModel): Boolean = viewModel.run {
        isMmo && server.isNotEmpty()
    }
}
