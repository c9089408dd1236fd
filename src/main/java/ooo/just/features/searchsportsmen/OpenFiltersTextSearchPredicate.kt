/*
 * Returns true only while text search is off, the negation of textSearchEnabled.
 */
package ooo.just.features.searchsportsmen

private object OpenFiltersTextSearchPredicate : (SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(state: SearchSportsmenView.ViewModel) = !state.textSearchEnabled
}
