/*
 * Reads only the isCareerCreated flag from a new view model state and ignores its other fields.
 */
package ooo.just.features.overwatchcareeredit

internal object CareerCreatedNewStateSelector : (EditOverwatchCareerView.ViewModel) -> Boolean {
    override fun invoke(newState: EditOverwatchCareerView.ViewModel): Boolean {
        return newState.isCareerCreated
    }
}
