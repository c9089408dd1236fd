/*
 * Builds the header label from the selected marker's country and city, falling back to the search
 * results string resource.
 */
package ooo.just.features.searchclubandagency

import android.widget.TextView
import ooo.just.common.R

internal class MarkerLocationLabel(
        private val textView: TextView) : (SearchClubAndAgencyView.ViewModel) -> String {

    override fun invoke(state: SearchClubAndAgencyView.ViewModel): String {
        // A missing marker, country or name becomes an empty string here.
        val country = state.selectedMarker?.country?.name ?: ""
        val city = state.selectedMarker?.city?.name ?: ""
        // Both parts must be non-empty; a country with no city gives the fallback text.
        return if (country.isNotEmpty() && city.isNotEmpty()) {
            "$country, $city"
        } else {
            textView.context.getString(R.string.search_results)
        }
    }
}
