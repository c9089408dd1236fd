/*
 * Extracts the city text from the screen state for display.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 편집 도시 매퍼
 * */
internal object EditCityMapper : (ViewModel) -> String {
    override fun invoke(state: ViewModel) = state.city
}
