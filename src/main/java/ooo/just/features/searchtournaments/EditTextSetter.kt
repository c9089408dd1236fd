/*
 * Writes each text passed in into the wrapped field, replacing what it held.
 */
package ooo.just.features.searchtournaments

import android.widget.EditText

class EditTextSetter(private val editText: EditText) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        editText.setText(text)
    }
}
