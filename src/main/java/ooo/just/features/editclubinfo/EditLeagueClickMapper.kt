/*
 * Maps any league click to the single shared LeagueClicked event.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.UiEvent.LeagueClicked

/**
 * 편집 리그 클릭 매퍼
 * */
internal object EditLeagueClickMapper : (Unit) -> LeagueClicked {
    override fun invoke(unit: Unit) = LeagueClicked
}
