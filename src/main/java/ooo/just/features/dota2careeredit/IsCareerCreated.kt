/*
 * Reads the isCareerCreated flag of a view model so that the flag can be passed wherever a
 * Boolean-returning Function1 is expected.
 */
package ooo.just.features.dota2careeredit

/** @see EditDota2CareerView.ViewModel.isCareerCreated */
internal object IsCareerCreated : Function1<EditDota2CareerView.ViewModel, Boolean> {
    override fun invoke(it: EditDota2CareerView.ViewModel): Boolean {
        return it.isCareerCreated
    }
}
