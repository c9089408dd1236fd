/*
 * Sets the wrapped TextView's text to each character sequence it receives.
 */
package ooo.just.features.searchvacancy

import android.widget.TextView

class TextViewSetter(
    private val textView: TextView
) : (CharSequence) -> Unit {

    override fun invoke(data: CharSequence) {
        textView.text = data
    }
}
