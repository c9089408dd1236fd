/*
 * Ignores the incoming Int and builds a SearchByTextClicked event from the edit text's contents as
 * they are when the call is made.
 */
package ooo.just.features.searchvacancy

import android.widget.EditText

internal class SearchByTextClickMapper(private val editText: EditText) : (Int) -> SearchVacancyView.UiEvent.SearchByTextClicked {
    override fun invoke(it: Int) = SearchVacancyView.UiEvent.SearchByTextClicked(editText.text.toString())
}
