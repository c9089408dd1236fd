/*
 * Writes each text it is invoked with into the wrapped TextView, replacing the earlier text.
 */
package ooo.just.features.otherclubprofile

import android.widget.TextView

internal class TextSetterManagers(private val textView: TextView) : Function1<CharSequence, Unit> {
    override fun invoke(text: CharSequence) {
        textView.text = text
    }
}
