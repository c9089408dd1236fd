/*
 * Ignores its Boolean input and returns the search-results string resource from the view's
 * context.
 */
package ooo.just.features.searchvacancy

import android.widget.TextView
import ooo.just.common.R

class SearchResultsTextProvider(
    private val textView: TextView
) : (Boolean) -> String {

    override fun invoke(ignored: Boolean) =
        textView.context.getString(R.string.search_results)
}
