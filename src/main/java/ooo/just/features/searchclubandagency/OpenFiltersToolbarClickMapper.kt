package ooo.just.features.searchclubandagency

/**
 * A separate event from OpenFiltersClicked, so a toolbar click stays distinguishable.
 */
internal object OpenFiltersToolbarClickMapper : (Unit) -> SearchClubAndAgencyView.UiEvent.OpenFiltersFromToolbarClicked {
    override fun invoke(p1: Unit) = SearchClubAndAgencyView.UiEvent.OpenFiltersFromToolbarClicked
}
