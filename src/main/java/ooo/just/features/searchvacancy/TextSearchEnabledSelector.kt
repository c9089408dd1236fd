package ooo.just.features.searchvacancy

/**
 * Reduces the model to the text search flag alone; TextSearchDisabledSelector is its negation.
 */
internal object TextSearchEnabledSelector :
    (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(model: SearchVacancyView.ViewModel) = model.textSearchEnabled
}
