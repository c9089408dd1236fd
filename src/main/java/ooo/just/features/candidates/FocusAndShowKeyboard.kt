/*
 * Focuses an EditText and then shows the soft keyboard for it, packaged as a Runnable so it can be
 * posted.
 */
package ooo.just.features.candidates

import android.view.showSoftKeyboard
import android.widget.EditText

internal class FocusAndShowKeyboard(private val text: EditText) : Runnable {

    override fun run() {
        text.requestFocus()
        text.showSoftKeyboard()
    }

}
