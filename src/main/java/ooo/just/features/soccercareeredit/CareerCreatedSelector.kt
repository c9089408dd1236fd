/*
 * Extracts the isCareerCreated flag from a career editor view model.
 */
package ooo.just.features.soccercareeredit

internal object CareerCreatedSelector : (EditSoccerCareerView.ViewModel) -> Boolean {
    override fun invoke(model: EditSoccerCareerView.ViewModel): Boolean = model.isCareerCreated
}
