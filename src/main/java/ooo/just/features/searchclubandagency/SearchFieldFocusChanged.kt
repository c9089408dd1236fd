package ooo.just.features.searchclubandagency

import android.view.dip
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText

import androidx.core.view.ViewCompat

import ooo.just.common.R

/**
 * When true, raises the search field, hides its search icon, focuses it and shows the keyboard;
 * otherwise lowers it, shows the search icon, clears focus and hides the keyboard.
 */
private class SearchFieldFocusChanged(
    private val editText: EditText
) : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) {
        // Only left padding (52dp focused, 16dp not), elevation (11dp versus 9dp) and the left
        // search icon differ between states. Right padding stays 46dp in both, and the keyboard
        // follows the focus change.
        if (focused) {
            with(editText) {
                ViewCompat.setElevation(this, dip(11).toFloat())
                setPadding(dip(52), 0, dip(46), 0)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                requestFocus()
                showSoftKeyboard()
            }
        } else {
            with(editText) {
                ViewCompat.setElevation(this, dip(9).toFloat())
                setPadding(dip(16), 0, dip(46), 0)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_grey, 0, 0, 0)
                clearFocus()
                hideSoftKeyboard()
            }
        }
    }
}
