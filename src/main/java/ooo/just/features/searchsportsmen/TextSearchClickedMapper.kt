/*
 * Ignores the Boolean it receives and always returns the TextSearchClicked event.
 */
package ooo.just.features.searchsportsmen

private object TextSearchClickedMapper : (Boolean) -> SearchSportsmenView.UiEvent.TextSearchClicked {

    override fun invoke(p: Boolean) = SearchSportsmenView.UiEvent.TextSearchClicked
}
