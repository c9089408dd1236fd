/*
 * Extracts the club name from the screen state.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 편집 클럽명 매퍼
 * */
internal object EditClubNameMapper : (ViewModel) -> String {
    override fun invoke(state: ViewModel): String = state.clubName
}
