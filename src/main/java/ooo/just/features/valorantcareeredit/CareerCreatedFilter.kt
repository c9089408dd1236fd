/*
 * Returns the view model's isCareerCreated flag, so it can serve as a filter predicate.
 */
package ooo.just.features.valorantcareeredit

internal object CareerCreatedFilter : (ValorantCareerEditView.ViewModel) -> Boolean {

    override fun invoke(viewModel: ValorantCareerEditView.ViewModel): Boolean {
        return viewModel.isCareerCreated
    }
}
