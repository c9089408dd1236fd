/*
 * Compares two view models only by isCareerCreated: the result is true when both flags match,
 * however the other fields differ, and the object fits BiPredicateAdapter's Function2 parameter.
 */
package ooo.just.features.dota2careeredit

/** @see EditDota2CareerView.ViewModel.isCareerCreated */
internal object SameCareerCreatedState :
    Function2<EditDota2CareerView.ViewModel, EditDota2CareerView.ViewModel, Boolean> {
    override fun invoke(state: EditDota2CareerView.ViewModel, newState: EditDota2CareerView.ViewModel): Boolean {
        return state.isCareerCreated == newState.isCareerCreated
    }
}
