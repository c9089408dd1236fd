/*
 * Keeps a typed club name only if it differs from the state's clubName, so equal text is dropped.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 클럽 이름 필터
 * */
internal object EditClubNameChangedFilter : (Pair<String, ViewModel>) -> Boolean {
    override fun invoke(pair: Pair<String, ViewModel>): Boolean = pair.first != pair.second.clubName
}
