/*
 * Picks the current text search suggestion list out of the view model as it stands, for rendering.
 */
package ooo.just.features.searchtournaments

import ooo.just.domain.entities.search.TextSearchSuggestionEntity

internal object TextSuggestionsSelector : (SearchTournamentsView.ViewModel) -> List<TextSearchSuggestionEntity> {
    override fun invoke(viewState: SearchTournamentsView.ViewModel) = viewState.textSearchSuggestions
}
