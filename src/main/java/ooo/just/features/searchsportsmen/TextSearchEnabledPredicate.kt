/*
 * Returns the view model's textSearchEnabled flag unchanged.
 */
package ooo.just.features.searchsportsmen

private object TextSearchEnabledPredicate : (SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(state: SearchSportsmenView.ViewModel) = state.textSearchEnabled
}
