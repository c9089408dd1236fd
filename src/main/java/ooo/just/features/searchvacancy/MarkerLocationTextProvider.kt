/*
 * Builds a location label from the selected marker's country and city names.
 */
package ooo.just.features.searchvacancy

import android.widget.TextView
import ooo.just.common.R

class MarkerLocationTextProvider(
    private val textView: TextView
) : (SearchVacancyView.ViewModel) -> String {

    override fun invoke(state: SearchVacancyView.ViewModel): String {
        val country = state.selectedMarker?.country?.name ?: ""
        val city = state.selectedMarker?.city?.name ?: ""
        // A null marker, country or city yields an empty name and forces the fallback; country "A"
        // with a null city gives the search-results string.
        return if (country.isNotEmpty() && city.isNotEmpty())
            "$country, $city"
        else textView.context.getString(R.string.search_results)
    }
}
