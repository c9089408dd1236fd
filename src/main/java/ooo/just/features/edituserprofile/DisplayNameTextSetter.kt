/*
 * Replaces the held edit text's content with the given display name through setText.
 */
package ooo.just.features.edituserprofile

import android.widget.EditText

private class DisplayNameTextSetter(
    private val editText: EditText
) : (CharSequence) -> Unit {
    override fun invoke(displayName: CharSequence) {
        this.editText.setText(displayName)
    }
}
