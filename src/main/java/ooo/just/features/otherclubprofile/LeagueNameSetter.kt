/*
 * Writes the given text, null included, into the bound TextView.
 */
package ooo.just.features.otherclubprofile

import android.widget.TextView

internal class LeagueNameSetter(private val textView: TextView) : (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) {
        textView.text = text
    }
}
