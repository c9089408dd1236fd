/*
 * Reads isCareerCreated from a view model as a plain boolean function.
 */
package ooo.just.features.careeredit

object IsCareerCreated : (CareerEditView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerEditView.ViewModel) = viewModel.isCareerCreated
}
