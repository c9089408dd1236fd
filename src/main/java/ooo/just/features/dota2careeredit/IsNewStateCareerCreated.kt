/*
 * Returns the isCareerCreated flag of the view model it receives under the parameter name
 * newState.
 */
package ooo.just.features.dota2careeredit

/** @see EditDota2CareerView.ViewModel.isCareerCreated */
internal object IsNewStateCareerCreated : Function1<EditDota2CareerView.ViewModel, Boolean> {
    override fun invoke(newState: EditDota2CareerView.ViewModel): Boolean {
        return newState.isCareerCreated
    }
}
