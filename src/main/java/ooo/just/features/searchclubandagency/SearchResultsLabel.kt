/*
 * Ignores its boolean input and always returns the search results string from the TextView's
 * context.
 */
package ooo.just.features.searchclubandagency

import android.widget.TextView
import ooo.just.common.R

internal class SearchResultsLabel(
        private val textView: TextView) : (Boolean) -> String {

    override fun invoke(it: Boolean) = textView.context.getString(R.string.search_results)
}
