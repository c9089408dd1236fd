/*
 * Extracts the country text from the screen state for display.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 편집 국가 매퍼
 * */
internal object EditCountryMapper : (ViewModel) -> String {
    override fun invoke(state: ViewModel): String = state.country
}
