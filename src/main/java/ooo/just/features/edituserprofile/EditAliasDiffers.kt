/*
 * Returns true when the given alias does not match the edit text's current string content.
 */
package ooo.just.features.edituserprofile

import android.widget.EditText

private class EditAliasDiffers(
    private val editText: EditText
) : (String) -> Boolean {
    override fun invoke(alias: String): Boolean =
        alias != this.editText.text.toString()
}
