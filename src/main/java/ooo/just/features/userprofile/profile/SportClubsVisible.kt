/*
 * True when sportClubs has at least one entry.
 */
package ooo.just.features.userprofile.profile

internal object SportClubsVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        model.sportClubs.isNotEmpty()
}
