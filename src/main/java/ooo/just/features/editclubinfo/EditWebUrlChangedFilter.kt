/*
 * Keeps typed web URL text only if it differs from the state's webUrl.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 편집 웹 사이트 변경 필터
 * */
internal object EditWebUrlChangedFilter : (Pair<String, ViewModel>) -> Boolean {
    override fun invoke(pair: Pair<String, ViewModel>): Boolean = pair.first != pair.second.webUrl
}
