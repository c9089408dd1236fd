/*
 * Hides the soft keyboard and empties an EditText, ignoring the Boolean argument it receives.
 */
package ooo.just.features.candidates

import android.view.hideSoftKeyboard
import android.widget.EditText

internal class HideKeyboardAndClear(private val text: EditText) : (Boolean?) -> Unit {

    override fun invoke(b: Boolean?) {
        text.run {
            hideSoftKeyboard()
            // Inside run, this.text is the EditText's own Editable rather than the field, so
            // clear() empties the typed content.
            this.text.clear()
        }
    }

}
