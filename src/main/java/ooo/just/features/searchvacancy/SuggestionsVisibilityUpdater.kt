/*
 * Pushes a new suggestion list into the adapter, redraws it, and hides the suggestion list when
 * nothing is left to show.
 */
package ooo.just.features.searchvacancy

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.recyclerview.TextSuggestionsAdapter
import ooo.just.domain.entities.search.TextSearchSuggestionEntity

class SuggestionsVisibilityUpdater(
    private val adapter: TextSuggestionsAdapter,
    private val recyclerView: RecyclerView
) : (List<TextSearchSuggestionEntity>) -> Unit {

    override fun invoke(data: List<TextSearchSuggestionEntity>) {
        adapter.updateSuggestions(data)
        // A full refresh follows the update so rows bound to the old data are rebound.
        adapter.notifyDataSetChanged()
        // An empty list sets GONE, so the list takes no layout space; any entry makes it visible
        // again.
        recyclerView.visibility =
            if (data.isEmpty())
                View.GONE
            else View.VISIBLE
    }
}
