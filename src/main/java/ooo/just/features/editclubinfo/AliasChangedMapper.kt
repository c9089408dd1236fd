/*
 * Maps a non-null edited alias to an AliasChanged event; a null alias throws.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.UiEvent
import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal val AliasChangedMapper =
    { (uiAlias): Pair<String?, ViewModel> -> UiEvent.AliasChanged(uiAlias!!) }
