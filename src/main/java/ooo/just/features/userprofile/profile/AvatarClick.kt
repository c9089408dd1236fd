/*
 * Maps a Unit click signal to the single AvatarClicked UI event, ignoring the input value.
 */
package ooo.just.features.userprofile.profile

import kotlin.Unit

internal class AvatarClick : (
  Unit) -> ProfileView.UiEvent.AvatarClicked {
  override fun invoke(unit: Unit): ProfileView.UiEvent.AvatarClicked {
    return ProfileView.UiEvent.AvatarClicked
  }
}
