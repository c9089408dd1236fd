/*
 * Pushes a new suggestion list into the adapter and shows the suggestions list only when it has
 * entries.
 */
package ooo.just.features.searchsportsmen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.TextSuggestionsAdapter
import ooo.just.domain.entities.search.TextSearchSuggestionEntity

class SuggestionsBinder(
        private val adapter: TextSuggestionsAdapter,
        private val recyclerView: RecyclerView
) : (List<TextSearchSuggestionEntity>) -> Unit {

    override fun invoke(suggestions: List<TextSearchSuggestionEntity>) {
        adapter.updateSuggestions(suggestions)
        // A full data-set refresh is signalled because no per-item diff is computed.
        adapter.notifyDataSetChanged()
        // An empty list gives GONE, so the list takes no layout space.
        recyclerView.visibility = if (suggestions.isEmpty()) View.GONE else View.VISIBLE
    }
}
