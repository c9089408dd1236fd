/*
 * Switches the search field between a focused look and an unfocused look, and moves focus and the
 * soft keyboard to match.
 */
package ooo.just.features.searchsportsmen

import android.view.dip
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText
import androidx.core.view.ViewCompat

class SearchFieldFocusChangeHandler(private val editText: EditText) : (Boolean) -> Unit {
	override fun invoke(hasFocus: Boolean) {
		// Focused: elevation dip(11), left padding dip(52), the leading icon removed, focus
		// requested, keyboard shown.
		if (hasFocus) {
			ViewCompat.setElevation(editText, editText.dip(11).toFloat())
			editText.setPadding(editText.dip(52), 0, editText.dip(46), 0)
			editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
			editText.requestFocus()
			editText.showSoftKeyboard()
		} else {
			ViewCompat.setElevation(editText, editText.dip(9).toFloat())
			editText.setPadding(editText.dip(16), 0, editText.dip(46), 0)
			editText.setCompoundDrawablesWithIntrinsicBounds(ooo.just.common.R.drawable.ic_search_grey, 0, 0, 0)
			editText.clearFocus()
			editText.hideSoftKeyboard()
		}
	}
}
