package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.UiEvent

/**
 * Every click maps to the same FindTournamentsClicked object, with nothing carried.
 */
internal object FindTournamentsClickMapper : (Unit) -> UiEvent.FindTournamentsClicked {
    override fun invoke(unit: Unit): UiEvent.FindTournamentsClicked {
        return UiEvent.FindTournamentsClicked
    }
}
