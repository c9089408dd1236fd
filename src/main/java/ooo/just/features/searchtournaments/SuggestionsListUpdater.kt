/*
 * Pushes a new suggestion list into the adapter, redraws it and hides the RecyclerView when there
 * is nothing to show.
 */
package ooo.just.features.searchtournaments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.TextSuggestionsAdapter
import ooo.just.domain.entities.search.TextSearchSuggestionEntity

internal class SuggestionsListUpdater(
    private val adapter: TextSuggestionsAdapter,
    private val recyclerView: RecyclerView
): (List<TextSearchSuggestionEntity>) -> Unit {

    override fun invoke(suggestions: List<TextSearchSuggestionEntity>) = with(adapter) {
        updateSuggestions(suggestions)
        // The whole list is redrawn because no per-item change is worked out.
        notifyDataSetChanged()
        // An empty list sets GONE, so the list takes no layout space.
        recyclerView.visibility = if (suggestions.isEmpty()) View.GONE else View.VISIBLE
    }
}
