/*
 * Turns an editor action id into a SearchByTextClicked event carrying the field's text.
 */
package ooo.just.features.searchtournaments

import android.widget.EditText

/**
 * Преобразование текста из [SearchTournamentsView.searchField] в [SearchTournamentsView.UiEvent.SearchByTextClicked]
 */
class SearchByTextMapper(private val editText: EditText) : (Int) -> SearchTournamentsView.UiEvent.SearchByTextClicked{
    /**
     * actionId is not read; the text is read from the field at call time, not captured earlier.
     */
    override fun invoke(actionId: Int): SearchTournamentsView.UiEvent.SearchByTextClicked {
        return SearchTournamentsView.UiEvent.SearchByTextClicked(
            editText.text.toString()
        )
    }
}
