/*
 * Reports two career editor view models as equal when their isCareerCreated flags match, ignoring
 * every other field.
 */
package ooo.just.features.soccercareeredit

internal object CareerCreatedComparator : (
    EditSoccerCareerView.ViewModel,
    EditSoccerCareerView.ViewModel,
) -> Boolean {
    override fun invoke(
        vmOld: EditSoccerCareerView.ViewModel,
        vmNew: EditSoccerCareerView.ViewModel
    ): Boolean = vmOld.isCareerCreated == vmNew.isCareerCreated
}
