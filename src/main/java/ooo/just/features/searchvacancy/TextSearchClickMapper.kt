/*
 * Maps any focus flag, true or false, to TextSearchClicked.
 */
package ooo.just.features.searchvacancy

internal object TextSearchClickMapper : (Boolean) -> SearchVacancyView.UiEvent.TextSearchClicked {
    override fun invoke(focused: Boolean) = SearchVacancyView.UiEvent.TextSearchClicked
}
