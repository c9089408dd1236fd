/*
 * Queues a focus-and-keyboard request on the search field; post runs it later on the UI thread.
 */
package ooo.just.features.suggestedcontacts

import android.widget.EditText

internal class EditSearchFocusOnShow(
    private val editText: EditText
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        editText.post(EditSearchFocusRunnable(editText))
    }

}
