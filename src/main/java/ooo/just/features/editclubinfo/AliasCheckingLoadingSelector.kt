/*
 * Reads whether an alias check is in progress from the screen state.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 에일리어스 로딩 상태 선택기
 * */
internal object AliasCheckingLoadingSelector : (ViewModel) -> Boolean {
    override fun invoke(state: ViewModel): Boolean = state.isCheckingAlias
}
