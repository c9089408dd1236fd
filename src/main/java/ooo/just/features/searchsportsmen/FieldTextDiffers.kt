/*
 * True when the given string differs exactly from the edit text's current content.
 */
package ooo.just.features.searchsportsmen

import android.widget.EditText

class FieldTextDiffers(private val editText: EditText) : (String) -> Boolean {
	override fun invoke(it: String) = it != editText.text.toString()
}
