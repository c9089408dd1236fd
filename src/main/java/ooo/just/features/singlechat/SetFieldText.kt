/*
 * Writes a draft into the EditText: a non-empty draft replaces the text with a new Editable, and
 * an empty draft clears the existing Editable in place.
 */
package ooo.just.features.singlechat

import android.text.Editable
import android.widget.EditText

class SetFieldText(
    private val text: EditText
) : (String) -> Unit {
    override fun invoke(draft: String) {
        if (draft.isNotEmpty())
            text.setText(Editable.Factory.getInstance().newEditable(draft))
        else
            text.text.clear()
    }
}
