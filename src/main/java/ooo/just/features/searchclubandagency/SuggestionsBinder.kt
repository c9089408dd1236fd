/*
 * Feeds a suggestion list into its adapter, redraws all rows, and shows the list view only while
 * the list has entries.
 */
package ooo.just.features.searchclubandagency

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.TextSuggestionsAdapter
import ooo.just.domain.entities.search.TextSearchSuggestionEntity

internal class SuggestionsBinder(
        private val adapter: TextSuggestionsAdapter,
        private val recyclerView: RecyclerView
) : (List<TextSearchSuggestionEntity>) -> Unit {

    override fun invoke(list: List<TextSearchSuggestionEntity>) {
        adapter.updateSuggestions(list)
        adapter.notifyDataSetChanged()
        // An empty list sets the RecyclerView to GONE, so it takes no layout space.
        recyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }
}
