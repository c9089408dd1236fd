/*
 * Returns true while text search is disabled, the negation of textSearchEnabled.
 */
package ooo.just.features.searchsportsmen

private object ToolbarTextSearchPredicate : (SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(state: SearchSportsmenView.ViewModel) = !state.textSearchEnabled
}
