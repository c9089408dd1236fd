/*
 * Wraps a chosen text search suggestion in a SearchSuggestSelected UI event that carries the
 * suggestion entity along.
 */
package ooo.just.features.searchtournaments

import ooo.just.domain.entities.search.TextSearchSuggestionEntity

internal object SuggestionSelectedEvent : (TextSearchSuggestionEntity) -> SearchTournamentsView.UiEvent.SearchSuggestSelected {

    override fun invoke(suggestion: TextSearchSuggestionEntity) =
        SearchTournamentsView.UiEvent.SearchSuggestSelected(suggestion)
}
