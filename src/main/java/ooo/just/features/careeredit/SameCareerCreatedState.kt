/*
 * Treats two view models as equal when their isCareerCreated flags match, ignoring every other
 * field.
 */
package ooo.just.features.careeredit

object SameCareerCreatedState : (CareerEditView.ViewModel, CareerEditView.ViewModel) -> Boolean {
    override fun invoke(old: CareerEditView.ViewModel, new: CareerEditView.ViewModel) =
            old.isCareerCreated == new.isCareerCreated
}
