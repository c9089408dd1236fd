/*
 * Shown whenever there are tournament items, and for isSelf even with none.
 */
package ooo.just.features.userprofile.profile

internal object TournamentsGroupVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        model.tournamentsItems.isNotEmpty() || model.isSelf
}
