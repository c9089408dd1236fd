/*
 * Maps a description click signal to the EditDescriptionClicked event object.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.UiEvent

internal val DescriptionClickedMapper: (Unit) -> UiEvent.EditDescriptionClicked =
    { UiEvent.EditDescriptionClicked }
