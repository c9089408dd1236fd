/*
 * Chooses the header string from a flag: true gives popular_sportsmen and false gives
 * search_results.
 */
package ooo.just.features.searchsportsmen

import android.widget.TextView
import ooo.just.common.R

class TextMarkerStringMapper(
        private val textView: TextView
) : (Boolean) -> String {

    override fun invoke(it: Boolean): String {
        return textView.context.getString(if (it) R.string.popular_sportsmen else R.string.search_results)
    }

}
