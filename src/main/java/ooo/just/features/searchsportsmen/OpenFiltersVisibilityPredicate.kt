/*
 * Returns true when the view model has at least one item and its results are not visible.
 */
package ooo.just.features.searchsportsmen

private object OpenFiltersVisibilityPredicate : (SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(
        state: SearchSportsmenView.ViewModel
    ) = state.items.isNotEmpty() && !state.resultsVisible
}
