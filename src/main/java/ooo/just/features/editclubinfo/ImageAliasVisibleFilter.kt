/*
 * Shows the alias icon only once availability is known and no check is running.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 이미지 가시성 필터
 * */
internal object ImageAliasVisibleFilter : (ViewModel) -> Boolean {
    override fun invoke(state: ViewModel): Boolean =
        state.isAliasAvailable != null && !state.isCheckingAlias
}
