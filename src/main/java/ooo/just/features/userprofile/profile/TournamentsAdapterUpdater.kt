/*
 * Pushes the view model's tournament items into the shared adapter, then triggers a full redraw.
 */
package ooo.just.features.userprofile.profile

import kotlin.Unit

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal class TournamentsAdapterUpdater(
  private val adapter: HeterogeneousAdapter) : (
  ProfileView.ViewModel) -> Unit {
  override fun invoke(model: ProfileView.ViewModel) {
    adapter.accept(model.tournamentsItems)
    // This runs after accept so that the redraw sees the new items.
    adapter.notifyDataSetChanged()
  }
}
