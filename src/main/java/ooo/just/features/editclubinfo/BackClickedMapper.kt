/*
 * Maps a back click signal to the single BackClicked event object.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.UiEvent

internal val BackClickedMapper: (Unit) -> UiEvent.BackClicked = { UiEvent.BackClicked }
