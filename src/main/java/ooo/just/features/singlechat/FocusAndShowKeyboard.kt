/*
 * Runnable that first requests focus for the wrapped EditText and then opens the soft keyboard for
 * it.
 */
package ooo.just.features.singlechat

import android.view.showSoftKeyboard
import android.widget.EditText

internal class FocusAndShowKeyboard(
    private val text: EditText
) : Runnable {
    override fun run() {
        text.requestFocus()
        text.showSoftKeyboard()
    }
}
