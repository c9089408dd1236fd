/*
 * Returns the isSportClubManager flag straight from the view model.
 */
package ooo.just.features.clubprofile

object SportClubManagerPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = it.isSportClubManager
}
