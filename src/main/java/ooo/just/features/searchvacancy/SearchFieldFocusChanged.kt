/*
 * Switches the search field between a focused look and an idle look, and pairs each with the
 * matching focus and keyboard state. Elevation, left padding and the leading icon change, while
 * right padding stays 46dp in both states.
 */
package ooo.just.features.searchvacancy

import android.view.dip
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText
import androidx.core.view.ViewCompat
import ooo.just.common.R

internal class SearchFieldFocusChanged(private val editText: EditText) : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) {
        if (focused) {
            ViewCompat.setElevation(editText, editText.dip(11).toFloat())
            // Left padding grows from the idle 16dp to 52dp, while all compound drawables are
            // removed.
            editText.setPadding(editText.dip(52), 0,
                    editText.dip(46), 0)
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Focus is requested before the soft keyboard is shown, which keeps the keyboard
            // attached to this field.
            editText.requestFocus()
            editText.showSoftKeyboard()
        } else {
            ViewCompat.setElevation(editText, editText.dip(9).toFloat())
            editText.setPadding(editText.dip(16), 0,
                    editText.dip(46), 0)
            // Puts the grey search icon back in the left drawable slot, with the other three slots
            // left empty.
            editText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_search_grey, 0, 0, 0)
            editText.clearFocus()
            editText.hideSoftKeyboard()
        }
    }
}
