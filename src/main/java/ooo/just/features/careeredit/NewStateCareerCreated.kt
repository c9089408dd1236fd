/*
 * Returns whether the given new view model has isCareerCreated set.
 */
package ooo.just.features.careeredit

object NewStateCareerCreated : (CareerEditView.ViewModel) -> Boolean {
    override fun invoke(new: CareerEditView.ViewModel) = new.isCareerCreated
}
