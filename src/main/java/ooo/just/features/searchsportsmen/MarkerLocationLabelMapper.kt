/*
 * Builds the header label for the selected map marker, or falls back to the generic search-results
 * string.
 */
package ooo.just.features.searchsportsmen

import android.widget.TextView
import ooo.just.common.R

class MarkerLocationLabelMapper(
        private val textView: TextView
) : (SearchSportsmenView.ViewModel) -> String {

    override fun invoke(state: SearchSportsmenView.ViewModel): String {
        val countryName = state.selectedMarker?.country?.name ?: ""
        val cityName = state.selectedMarker?.city?.name ?: ""
        // Both names must be non-empty; country X with no city gives the fallback, while X and Y
        // give "X, Y".
        return when {
            countryName.isNotEmpty() && cityName.isNotEmpty() -> "$countryName, $cityName"
            else -> textView.context.getString(R.string.search_results)
        }
    }


}
