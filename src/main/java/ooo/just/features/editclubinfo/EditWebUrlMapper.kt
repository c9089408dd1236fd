/*
 * Extracts the web URL from the screen state for display.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 편집 웹 사이트 매퍼
 * */
internal object EditWebUrlMapper : (ViewModel) -> String {
    override fun invoke(state: ViewModel): String = state.webUrl
}
