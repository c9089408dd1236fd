package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.UiEvent
import ooo.just.features.editclubinfo.EditClubInfoView.UiEvent.CityClicked

/**
 * 도시 편집 기능 클릭 이벤트 매퍼
 * */
internal object EditCityClickMapper : (Unit) -> UiEvent.CityClicked {
    /**
     * Ignores the click payload and always emits the single CityClicked object.
     */
    override fun invoke(unit: Unit) = CityClicked
}
