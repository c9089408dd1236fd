/*
 * Replaces the edit text's whole content with the given character sequence.
 */
package ooo.just.features.searchsportsmen

import android.widget.EditText

class SetTextAction(private val editText: EditText) : (CharSequence) -> Unit {
	override fun invoke(sequence: CharSequence) {
		editText.setText(sequence)
	}
}
