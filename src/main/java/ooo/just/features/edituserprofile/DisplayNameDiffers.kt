/*
 * Returns true when a display name differs from the edit text's current content, compared as
 * strings.
 */
package ooo.just.features.edituserprofile

import android.widget.EditText

private class DisplayNameDiffers(
    private val editText: EditText
) : (String) -> Boolean {
    override fun invoke(displayName: String): Boolean =
        displayName != this.editText.text.toString()
}
