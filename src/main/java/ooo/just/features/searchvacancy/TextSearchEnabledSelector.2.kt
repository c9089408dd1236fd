package ooo.just.features.searchvacancy

/**
 * Reads textSearchEnabled from the model; TextSearchDisabledSelector is its negation.
 */
internal object TextSearchEnabledSelector : (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchVacancyView.ViewModel) = it.textSearchEnabled
}
