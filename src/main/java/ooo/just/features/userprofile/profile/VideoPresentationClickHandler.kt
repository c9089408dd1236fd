/*
 * Forwards a click on a video presentation slot to the view's event stream, with the slot number
 * unchanged.
 */
package ooo.just.features.userprofile.profile

import kotlin.Unit

internal class VideoPresentationClickHandler(private val profileView: ProfileView) :
  (Int) -> Unit {
  override fun invoke(slot: Int) {
    profileView.uiEvents.accept(
      ProfileView.UiEvent.VideoPresentationClicked(slot)
    )
  }
}
