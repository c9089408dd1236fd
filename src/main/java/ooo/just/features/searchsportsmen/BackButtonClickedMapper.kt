/*
 * Maps each Unit emission to the single BackButtonClicked UI event.
 */
package ooo.just.features.searchsportsmen

private object BackButtonClickedMapper : (Unit) -> SearchSportsmenView.UiEvent.BackButtonClicked {

    override fun invoke(p: Unit) = SearchSportsmenView.UiEvent.BackButtonClicked
}
