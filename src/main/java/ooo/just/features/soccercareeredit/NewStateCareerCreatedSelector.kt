/*
 * Reads isCareerCreated from a new view model state, exactly like CareerCreatedSelector.
 */
package ooo.just.features.soccercareeredit

internal object NewStateCareerCreatedSelector : (EditSoccerCareerView.ViewModel) -> Boolean {
    override fun invoke(newState: EditSoccerCareerView.ViewModel): Boolean =
        newState.isCareerCreated
}
