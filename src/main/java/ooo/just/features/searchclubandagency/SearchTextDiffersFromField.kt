/*
 * True when the given String differs from the EditText's current text.
 */
package ooo.just.features.searchclubandagency

import android.widget.EditText

private class SearchTextDiffersFromField(
    private val editText: EditText
) : (String) -> Boolean {
    override fun invoke(it: String) = it != editText.text.toString()
}
