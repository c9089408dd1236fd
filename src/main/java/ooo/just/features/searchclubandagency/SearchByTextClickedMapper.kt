/*
 * Ignores the Int argument and wraps the EditText's text, read at each call, in a
 * SearchByTextClicked event.
 */
package ooo.just.features.searchclubandagency

import android.widget.EditText

private class SearchByTextClickedMapper(
    private val editText: EditText
) : (Int) -> SearchClubAndAgencyView.UiEvent.SearchByTextClicked {
    override fun invoke(it: Int) = SearchClubAndAgencyView.UiEvent.SearchByTextClicked(editText.text.toString())
}
