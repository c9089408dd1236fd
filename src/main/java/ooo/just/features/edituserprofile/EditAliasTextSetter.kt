/*
 * Replaces the held edit text's content with the given alias by calling setText.
 */
package ooo.just.features.edituserprofile

import android.widget.EditText

private class EditAliasTextSetter(
    private val editText: EditText
) : (CharSequence) -> Unit {
    override fun invoke(alias: CharSequence) {
        this.editText.setText(alias)
    }
}
