/*
 * Hides the search field's soft keyboard and then empties its text in place.
 */
package ooo.just.features.suggestedcontacts

import android.view.hideSoftKeyboard
import android.widget.EditText

internal class EditSearchHideAndClear(
    private val editText: EditText
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        editText.hideSoftKeyboard()
        editText.text.clear()
    }

}
