/*
 * Builds a title for the selected marker from its country and city names, falling back to a string
 * resource.
 */
package ooo.just.features.searchtournaments

import android.widget.TextView
import ooo.just.common.R

internal class MarkerLocationTitle(private val view: TextView) : (SearchTournamentsView.ViewModel) -> String {
    override fun invoke(
        viewState: SearchTournamentsView.ViewModel
    ): String {
        val country = viewState.selectedMarker?.country?.name.orEmpty()
        val city = viewState.selectedMarker?.city?.name.orEmpty()
        // A missing marker, country or city becomes an empty name, so a country with no city gives
        // the search_results string rather than a half-filled "country, " title.
        return if(country.isNotEmpty() && city.isNotEmpty()) {
            "$country, $city"
        } else {
            view.context.getString(R.string.search_results)
        }
    }
}
