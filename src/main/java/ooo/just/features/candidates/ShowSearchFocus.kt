/*
 * Defers focusing the EditText and showing the keyboard by posting that work to the view, ignoring
 * the Boolean it receives.
 */
package ooo.just.features.candidates

import android.widget.EditText

internal class ShowSearchFocus(private val text: EditText) : (Boolean?) -> Unit {

    override fun invoke(b: Boolean?) {
        // Posting runs FocusAndShowKeyboard later on the view's thread, not during this call.
        text.post(FocusAndShowKeyboard(text))
    }

}
