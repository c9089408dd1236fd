/*
 * Extracts the isCareerCreated flag from a view model and discards everything else in it.
 */
package ooo.just.features.overwatchcareeredit

internal object CareerCreatedSelector : (EditOverwatchCareerView.ViewModel) -> Boolean {
    override fun invoke(viewModel: EditOverwatchCareerView.ViewModel): Boolean {
        return viewModel.isCareerCreated
    }
}
