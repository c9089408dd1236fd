/*
 * Ignores the integer input and builds a SearchByTextClicked event from the edit text's content as
 * read at call time.
 */
package ooo.just.features.searchsportsmen

import android.widget.EditText

class SearchByTextClickMapper(private val editText: EditText) : (Int) -> SearchSportsmenView.UiEvent.SearchByTextClicked {
	override fun invoke(it: Int) = SearchSportsmenView.UiEvent.SearchByTextClicked(editText.text.toString())
}
