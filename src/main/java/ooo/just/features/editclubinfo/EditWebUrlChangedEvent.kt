/*
 * Turns typed web URL text, paired with the current state, into a WebSiteChanged event; only the
 * text half is used.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.UiEvent
import ooo.just.features.editclubinfo.EditClubInfoView.UiEvent.WebSiteChanged
import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 편집 웹 사이트 변경 이벤트
 * */
internal object EditWebUrlChangedEvent : (Pair<String, ViewModel>) -> UiEvent.WebSiteChanged {
    override fun invoke(pair: Pair<String, ViewModel>) = WebSiteChanged(pair.first)
}
