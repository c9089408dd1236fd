/*
 * Returns true when both view models hold the same isCareerCreated value, so true/true gives true
 * and false/true gives false.
 */
package ooo.just.features.overwatchcareeredit

internal object CareerCreatedComparison : (EditOverwatchCareerView.ViewModel, EditOverwatchCareerView.ViewModel) -> Boolean {
    override fun invoke(state: EditOverwatchCareerView.ViewModel, newState: EditOverwatchCareerView.ViewModel): Boolean {
        return state.isCareerCreated == newState.isCareerCreated
    }
}
