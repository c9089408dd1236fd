/*
 * Exposes the screen state's missing-club-name error flag as a plain Boolean selector.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 클럽 이름 누락 여부 선택기
 * */
internal object ClubNameLabelMissingSelector : (ViewModel) -> Boolean {
    override fun invoke(state: ViewModel): Boolean = state.isMissingClubNameError
}
