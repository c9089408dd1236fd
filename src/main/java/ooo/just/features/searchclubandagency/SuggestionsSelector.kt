/*
 * Pulls the text search suggestions list out of a view model state for binding.
 */
package ooo.just.features.searchclubandagency

import ooo.just.domain.entities.search.TextSearchSuggestionEntity

internal object SuggestionsSelector : (SearchClubAndAgencyView.ViewModel) -> List<TextSearchSuggestionEntity> {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.textSearchSuggestions
}
