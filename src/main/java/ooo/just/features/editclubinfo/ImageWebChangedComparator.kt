/*
 * Compares two states on the web availability and checking flags; true means both match.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 이미지 웹 변경 비교기
 * */
internal object ImageWebChangedComparator : (ViewModel, ViewModel) -> Boolean {
    override fun invoke(prev: ViewModel, current: ViewModel): Boolean =
        prev.isWebAvailable == current.isWebAvailable && prev.isCheckingWeb == current.isCheckingWeb
}
