/*
 * Extracts the league text from the screen state for display.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 편집 리그 매퍼
 * */
internal object EditLeagueMapper : (ViewModel) -> String {
    override fun invoke(state: ViewModel): String = state.league
}
