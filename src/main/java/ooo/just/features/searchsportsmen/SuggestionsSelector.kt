/*
 * Reads the text-search suggestions list from the view model.
 */
package ooo.just.features.searchsportsmen

import ooo.just.domain.entities.search.TextSearchSuggestionEntity

class SuggestionsSelector : (SearchSportsmenView.ViewModel) -> List<TextSearchSuggestionEntity> {

    override fun invoke(model: SearchSportsmenView.ViewModel) = model.textSearchSuggestions

}
