/*
 * Shows the search field with focus and the soft keyboard, or hides the field and closes the
 * keyboard.
 */
package ooo.just.features.leagues

import android.view.View
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText

internal fun SearchVisibilityHandler(editText: EditText) = { visible: Boolean ->
    if (visible) {
        editText.visibility = View.VISIBLE
        // Focus and keyboard are posted to run 100 ms later on the view's queue, not at once.
        editText.postDelayed({
            editText.requestFocus()
            editText.showSoftKeyboard()
        }, 100)
    } else {
        editText.visibility = View.GONE
        editText.hideSoftKeyboard()
    }
}
