/*
 * Schedules focus and keyboard display for the search field by posting EditSearchFocusRunnable to
 * the view's message queue.
 */
package ooo.just.features.chooseclub

import android.widget.EditText

internal class EditSearchShowKeyboard(
        private val text: EditText
) : (Boolean) -> Unit {

    override fun invoke(isSearchVisible: Boolean) {
        text.post(EditSearchFocusRunnable(text))
    }
}
