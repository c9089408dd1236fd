/*
 * Writes the given text, which may be null, into the edit text through setText.
 */
package ooo.just.features.searchvacancy

import android.widget.EditText

internal class TextSetter(private val editText: EditText) :
    (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) = editText.setText(text)
}
