/*
 * Sets the wrapped TextView's text to each text it is invoked with, replacing what was shown.
 */
package ooo.just.features.otherclubprofile

import android.widget.TextView

internal class TextSetterClubName(private val textView: TextView) : Function1<CharSequence, Unit> {

    override fun invoke(text: CharSequence) {
        textView.text = text
    }
}
