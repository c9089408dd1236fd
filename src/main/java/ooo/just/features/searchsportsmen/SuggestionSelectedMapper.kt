/*
 * Wraps a chosen text-search suggestion in a SearchSuggestSelected event for the view's event
 * stream.
 */
package ooo.just.features.searchsportsmen

import ooo.just.domain.entities.search.TextSearchSuggestionEntity

class SuggestionSelectedMapper : (TextSearchSuggestionEntity) -> SearchSportsmenView.UiEvent.SearchSuggestSelected {

    override fun invoke(it: TextSearchSuggestionEntity) = SearchSportsmenView.UiEvent.SearchSuggestSelected(it)

}
