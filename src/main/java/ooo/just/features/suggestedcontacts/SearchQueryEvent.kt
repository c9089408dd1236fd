/*
 * Turns a query and view model pair into a search event carrying only the query text.
 */
package ooo.just.features.suggestedcontacts

import kotlin.Pair
import ooo.just.features.suggestedcontacts.SuggestedContactsView.UiEvent.SearchSuggestedContactsClicked
import ooo.just.features.suggestedcontacts.SuggestedContactsView.ViewModel

internal object SearchQueryEvent : (Pair<String, ViewModel>) -> SearchSuggestedContactsClicked {

    /**
     * The ViewModel half of the pair is dropped; only the typed string reaches the event.
     */
    override fun invoke(pair: Pair<String, ViewModel>) = SearchSuggestedContactsClicked(pair.first)

}
