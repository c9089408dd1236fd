/*
 * True when the view model carries at least one tournament item.
 */
package ooo.just.features.userprofile.profile

internal class HasTournaments : (
  ProfileView.ViewModel) -> Boolean {
  override fun invoke(model: ProfileView.ViewModel): Boolean =
      model.tournamentsItems.isNotEmpty()
}
