/*
 * Sets the wrapped TextView's text to each text it receives, replacing the previous text.
 */
package ooo.just.features.otherclubprofile

import android.widget.TextView

internal class TextSetterClubType(private val textView: TextView) : Function1<CharSequence, Unit> {

    override fun invoke(text: CharSequence) {
        textView.text = text
    }
}
