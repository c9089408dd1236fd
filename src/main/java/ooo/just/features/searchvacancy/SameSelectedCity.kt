/*
 * Compares two states by the selected marker's city; a null marker and a null city both give null,
 * so they count as equal.
 */
package ooo.just.features.searchvacancy

object SameSelectedCity :
    (SearchVacancyView.ViewModel, SearchVacancyView.ViewModel) -> Boolean {

    override fun invoke(
        state: SearchVacancyView.ViewModel,
        newState: SearchVacancyView.ViewModel
    ) = state.selectedMarker?.city == newState.selectedMarker?.city
}
