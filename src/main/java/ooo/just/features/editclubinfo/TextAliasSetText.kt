/*
 * A function object that writes the given text into the wrapped EditText.
 */
package ooo.just.features.editclubinfo

import android.widget.EditText

internal class TextAliasSetText(private val editText: EditText) : (
    CharSequence
) -> Unit {
    override fun invoke(text: CharSequence) = editText.setText(text)
}
