/*
 * Reports true when a draft string differs from the text currently held by the wrapped EditText.
 */
package ooo.just.features.singlechat

import android.widget.EditText

class DraftDiffersFromField(
    private val text: EditText
) : (String) -> Boolean {
    override fun invoke(draft: String) =
        draft != text.text.toString()
}
