/*
 * Wraps the string half of a text and view model pair in a SearchTextChanged event; the view model
 * half is not read.
 */
package ooo.just.features.searchtournaments

/**
 * Преобразование изменения текста поискового поля в [SearchTournamentsView.UiEvent.SearchTextChanged]
 */
object SearchTextChangedMapper : (Pair<String, SearchTournamentsView.ViewModel>) -> SearchTournamentsView.UiEvent.SearchTextChanged {
    override fun invoke(pair: Pair<String, SearchTournamentsView.ViewModel>): SearchTournamentsView.UiEvent.SearchTextChanged {
        return SearchTournamentsView.UiEvent.SearchTextChanged(pair.first)
    }
}
