/*
 * Writes each given character sequence into the wrapped TextView as its text.
 */
package ooo.just.features.searchvacancy

import android.widget.TextView

class LocationTextViewSetter(
    private val textView: TextView
) : (CharSequence) -> Unit {

    override fun invoke(data: CharSequence) {
        textView.text = data
    }
}
