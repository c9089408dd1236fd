package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.UiEvent.CountryClicked

/**
 * 편집 국가 클릭 이벤트 매퍼
 * */
internal object EditCountryClickMapper : (Unit) -> CountryClicked {
    /**
     * Ignores the click payload and always emits the single CountryClicked object.
     */
    override fun invoke(unit: Unit) = CountryClicked
}
