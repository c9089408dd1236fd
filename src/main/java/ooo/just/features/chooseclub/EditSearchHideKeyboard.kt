/*
 * Hides the soft keyboard for the search field, then empties the query text it holds, whatever
 * Boolean it receives.
 */
package ooo.just.features.chooseclub

import android.view.hideSoftKeyboard
import android.widget.EditText

internal class EditSearchHideKeyboard(
        private val text: EditText
) : (Boolean) -> Unit {

    override fun invoke(isSearchVisible: Boolean) {
        text.hideSoftKeyboard()
        text.text.clear()
    }
}
