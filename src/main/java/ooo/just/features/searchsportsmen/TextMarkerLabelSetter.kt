/*
 * Writes the given text into the marker label view.
 */
package ooo.just.features.searchsportsmen

import android.widget.TextView

class TextMarkerLabelSetter(private val textView: TextView) : (CharSequence) -> Unit {

    override fun invoke(sequence: CharSequence) {
        textView.text = sequence
    }
}
