/*
 * Wraps the pair's text in a SearchTextChanged event and ignores the view model; the text must not
 * be null, because the !! operator throws on null.
 */
package ooo.just.features.searchvacancy

internal object SearchTextChangedEvent :
    (Pair<String?, SearchVacancyView.ViewModel>) -> SearchVacancyView.UiEvent.SearchTextChanged {
    override fun invoke(pair: Pair<String?, SearchVacancyView.ViewModel>) =
        SearchVacancyView.UiEvent.SearchTextChanged(pair.first!!)
}
