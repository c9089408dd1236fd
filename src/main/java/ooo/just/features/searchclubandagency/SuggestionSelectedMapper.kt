/*
 * Wraps a chosen text search suggestion into a new SearchSuggestSelected UI event that carries
 * that entity.
 */
package ooo.just.features.searchclubandagency

import ooo.just.domain.entities.search.TextSearchSuggestionEntity

internal object SuggestionSelectedMapper : (TextSearchSuggestionEntity) -> SearchClubAndAgencyView.UiEvent.SearchSuggestSelected {
    override operator fun invoke(it: TextSearchSuggestionEntity) = SearchClubAndAgencyView.UiEvent.SearchSuggestSelected(it)
}
