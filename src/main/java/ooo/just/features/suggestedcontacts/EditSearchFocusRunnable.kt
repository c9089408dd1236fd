/*
 * Focuses the search field before opening the soft keyboard, so the keyboard targets this field.
 */
package ooo.just.features.suggestedcontacts

import android.view.showSoftKeyboard
import android.widget.EditText

internal class EditSearchFocusRunnable(
    private val editText: EditText
) : Runnable {

    override fun run() {
        editText.requestFocus()
        editText.showSoftKeyboard()
    }

}
