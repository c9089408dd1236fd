/*
 * Writes each received CharSequence into the wrapped EditText, replacing whatever text it held.
 */
package ooo.just.features.searchclubandagency

import android.widget.EditText

private class EditTextSetText(
    private val editText: EditText
) : (CharSequence) -> Unit {
    override fun invoke(searchText: CharSequence) {
        editText.setText(searchText)
    }
}
