/*
 * Maps a Unit click signal to the single CoverClicked UI event, ignoring the input value.
 */
package ooo.just.features.userprofile.profile

import kotlin.Unit

internal class CoverClick : (
  Unit) -> ProfileView.UiEvent.CoverClicked {
  override fun invoke(unit: Unit): ProfileView.UiEvent.CoverClicked {
    return ProfileView.UiEvent.CoverClicked
  }
}
