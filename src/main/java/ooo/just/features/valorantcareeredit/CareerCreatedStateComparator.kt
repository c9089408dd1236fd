/*
 * Treats two view models as equal when their isCareerCreated flags match, so changes in any other
 * field count as no change; for example, false and false gives true.
 */
package ooo.just.features.valorantcareeredit

internal object CareerCreatedStateComparator :
        (ValorantCareerEditView.ViewModel, ValorantCareerEditView.ViewModel) -> Boolean {

    override fun invoke(
            oldState: ValorantCareerEditView.ViewModel,
            newState: ValorantCareerEditView.ViewModel
    ): Boolean {
        return oldState.isCareerCreated == newState.isCareerCreated
    }
}
