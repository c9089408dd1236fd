/*
 * True when the given text differs from the edit text's contents as they are when the call is
 * made.
 */
package ooo.just.features.searchvacancy

import android.widget.EditText

internal class SearchTextDiffersFromField(private val editText: EditText) :
        (String) -> Boolean {
    override fun invoke(it: String) = it != editText.text.toString()
}
