/*
 * Compares two states only on alias availability, ignoring the checking flag; true when both
 * match.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 이미지에일리어스 이퀄리티 판별 비교기
 * */
internal object ImageAliasEqualityComparator : (ViewModel, ViewModel) -> Boolean {
    override fun invoke(prev: ViewModel, current: ViewModel): Boolean =
        prev.isAliasAvailable == current.isAliasAvailable
}
