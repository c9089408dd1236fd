/*
 * True when the model has at least one tournaments item, false for an empty list.
 */
package ooo.just.features.userprofile.profile

internal object SeeAllTournamentsVisibilityCheck : (ProfileView.ViewModel) -> Boolean {
    override fun invoke(model: ProfileView.ViewModel): Boolean {
        return model.tournamentsItems.isNotEmpty()
    }
}
