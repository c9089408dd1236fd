/*
 * Reports true when both states hold the same selected city; a missing marker and a marker without
 * a city both compare as null.
 */
package ooo.just.features.searchtournaments

internal object SelectedCityUnchanged : (SearchTournamentsView.ViewModel, SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(
        state: SearchTournamentsView.ViewModel,
        newState: SearchTournamentsView.ViewModel
    ) = state.selectedMarker?.city == newState.selectedMarker?.city
}
