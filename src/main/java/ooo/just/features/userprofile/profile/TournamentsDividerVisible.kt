/*
 * True only when tournamentsItems has at least one entry, whatever isSelf is.
 */
package ooo.just.features.userprofile.profile

internal object TournamentsDividerVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        model.tournamentsItems.isNotEmpty()
}
