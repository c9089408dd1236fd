/*
 * Returns the search_results string from the TextView's context, whatever Boolean it is given.
 */
package ooo.just.features.searchtournaments

import android.widget.TextView
import ooo.just.common.R

internal class SearchResultsLabel(
    private val view: TextView
) : (Boolean) -> String {
    override fun invoke(ignored: Boolean) = view.context.getString(R.string.search_results)
}
