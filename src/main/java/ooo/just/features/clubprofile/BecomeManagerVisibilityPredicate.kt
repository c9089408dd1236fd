/*
 * The inverse of isSportClubManager, so it is true when that flag is false.
 */
package ooo.just.features.clubprofile

object BecomeManagerVisibilityPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = !it.isSportClubManager
}
