/*
 * Picks the text-search suggestion list out of a view-model state, without filtering it.
 */
package ooo.just.features.searchvacancy

import ooo.just.domain.entities.search.TextSearchSuggestionEntity

object TextSuggestionsSelector :
    (SearchVacancyView.ViewModel) -> List<TextSearchSuggestionEntity> {

    override fun invoke(it: SearchVacancyView.ViewModel) =
        it.textSearchSuggestions
}
