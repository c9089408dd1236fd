/*
 * True when the model's managers collection holds at least one entry.
 */
package ooo.just.features.clubprofile

object ManagersVisibilityPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = it.managers.isNotEmpty()
}
