/*
 * Ignores the Boolean argument and always yields the TextSearchClicked event.
 */
package ooo.just.features.searchclubandagency

private object TextSearchClickedFromBoolean :
    (Boolean) -> SearchClubAndAgencyView.UiEvent.TextSearchClicked {
    override fun invoke(it: Boolean) = SearchClubAndAgencyView.UiEvent.TextSearchClicked
}
