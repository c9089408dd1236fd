/*
 * Reads isCareerCreated from a view model; the body is identical to CareerCreatedFilter.
 */
package ooo.just.features.valorantcareeredit

internal object CareerCreatedSelector : (ValorantCareerEditView.ViewModel) -> Boolean {

    override fun invoke(viewModel: ValorantCareerEditView.ViewModel): Boolean {
        return viewModel.isCareerCreated
    }
}
