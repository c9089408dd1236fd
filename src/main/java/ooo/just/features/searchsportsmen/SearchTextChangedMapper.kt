/*
 * Turns a text paired with a view model into a SearchTextChanged event that carries only the text
 * and drops the model.
 */
package ooo.just.features.searchsportsmen

object SearchTextChangedMapper : (Pair<String, SearchSportsmenView.ViewModel>) -> SearchSportsmenView.UiEvent.SearchTextChanged {
	override fun invoke(it: Pair<String, SearchSportsmenView.ViewModel>) = SearchSportsmenView.UiEvent.SearchTextChanged(it.first)
}
