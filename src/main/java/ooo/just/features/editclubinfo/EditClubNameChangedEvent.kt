/*
 * Turns a typed club name, paired with the current state, into a name-changed event; the state
 * half is ignored.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.UiEvent.ClubNameChanged
import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 편집 클럽명 변경 이벤트
 * */
internal object EditClubNameChangedEvent : (Pair<String, ViewModel>) -> ClubNameChanged {
    override fun invoke(pair: Pair<String, ViewModel>) = ClubNameChanged(pair.first)
}
