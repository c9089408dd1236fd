package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.UiEvent

/**
 * Every click maps to the same FindVacanciesClicked object, with nothing carried.
 */
internal object FindVacanciesClickMapper : (Unit) -> UiEvent.FindVacanciesClicked {
    override fun invoke(unit: Unit): UiEvent.FindVacanciesClicked {
        return UiEvent.FindVacanciesClicked
    }
}
