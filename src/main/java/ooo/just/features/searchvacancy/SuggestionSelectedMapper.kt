/*
 * Wraps a chosen text-search suggestion entity in a new SearchSuggestSelected UI event on each
 * call.
 */
package ooo.just.features.searchvacancy

import ooo.just.domain.entities.search.TextSearchSuggestionEntity

object SuggestionSelectedMapper :
    (TextSearchSuggestionEntity) -> SearchVacancyView.UiEvent.SearchSuggestSelected {

    override fun invoke(it: TextSearchSuggestionEntity) =
        SearchVacancyView.UiEvent.SearchSuggestSelected(it)
}
