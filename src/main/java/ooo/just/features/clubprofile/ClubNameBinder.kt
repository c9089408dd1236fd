/*
 * Writes the given text, null included, into the wrapped TextView for the club name.
 */
package ooo.just.features.clubprofile

import android.widget.TextView

internal class ClubNameBinder(private val textView: TextView) : (CharSequence?) -> Unit {

    override fun invoke(text: CharSequence?) {
        textView.text = text
    }
}
