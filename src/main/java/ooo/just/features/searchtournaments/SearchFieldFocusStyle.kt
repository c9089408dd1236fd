/*
 * Switches the search field between a focused and an unfocused look, moving focus and the soft
 * keyboard along with it. Both branches set elevation, padding and the left icon, so each call
 * replaces what the other branch applied.
 */
package ooo.just.features.searchtournaments

import android.view.dip
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText
import androidx.core.view.ViewCompat

/**
 * Стилизация [SearchTournamentsView.searchField] при получении/потере фокуса
 */
class SearchFieldFocusStyle(
    private val editText: EditText
) : (Boolean) -> Unit{
    override fun invoke(focused: Boolean) {
        with(editText) {
            // The context receiver lets dip be called for the sizes below.
            with(context) {
                if (focused) {
                    ViewCompat.setElevation(editText, dip(11).toFloat())

                    setPadding(
                        dip(52), 0, dip(46), 0
                    )

                    // Clearing all four compound drawables removes the search icon that the
                    // unfocused branch sets.
                    setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0
                    )

                    requestFocus()

                    editText.showSoftKeyboard()
                } else {
                    ViewCompat.setElevation(editText, dip(9).toFloat())

                    setPadding(
                        dip(16), 0, dip(46), 0
                    )

                    setCompoundDrawablesWithIntrinsicBounds(
                        ooo.just.common.R.drawable.ic_search_grey, 0, 0, 0
                    )

                    clearFocus()

                    editText.hideSoftKeyboard()
                }
            }
        }
    }
}
