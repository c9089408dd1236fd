/*
 * Yields true when both states' selected markers have equal cities, including both markers being
 * null.
 */
package ooo.just.features.searchsportsmen

class MarkerCityComparer : (SearchSportsmenView.ViewModel, SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(state: SearchSportsmenView.ViewModel, newState: SearchSportsmenView.ViewModel) =
            state.selectedMarker?.city == newState.selectedMarker?.city

}
