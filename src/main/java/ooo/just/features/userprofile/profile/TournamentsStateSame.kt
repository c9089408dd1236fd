/*
 * Compares the tournament items of two view models: first their sizes, then whether the old items
 * contain all of the new ones, then full equality. The checks are short-circuited with &&.
 */
package ooo.just.features.userprofile.profile

internal class TournamentsStateSame : (
  ProfileView.ViewModel, ProfileView.ViewModel) -> Boolean {
  override fun invoke(state: ProfileView.ViewModel,
                      newState: ProfileView.ViewModel
  ): Boolean =
      state.tournamentsItems.size == newState.tournamentsItems.size &&
          state.tournamentsItems.containsAll(newState.tournamentsItems) &&
          state.tournamentsItems == newState.tournamentsItems
}
