/*
 * Focuses an EditText and then shows the soft keyboard for it, wrapped as a Runnable so the pair
 * can be posted to the view.
 */
package ooo.just.features.chooseclub

import android.view.showSoftKeyboard
import android.widget.EditText

internal class EditSearchFocusRunnable(
        private val text: EditText
) : Runnable {

    override fun run() {
        text.requestFocus()
        text.showSoftKeyboard()
    }
}
