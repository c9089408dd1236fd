/*
 * Compares two states on the alias availability and checking flags; true means both match, so
 * nothing alias-related changed.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 이미지 변경 비교기
 * */
internal object ImageAliasChangedComparator : (ViewModel, ViewModel) -> Boolean {
    override fun invoke(prev: ViewModel, current: ViewModel): Boolean =
        prev.isAliasAvailable == current.isAliasAvailable &&
            prev.isCheckingAlias == current.isCheckingAlias

}
