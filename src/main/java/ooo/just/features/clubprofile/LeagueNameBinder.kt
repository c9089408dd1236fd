/*
 * Sets a TextView's text to the given value, and null leaves the view showing empty text.
 */
package ooo.just.features.clubprofile

import android.widget.TextView

class LeagueNameBinder(
        private val textView: TextView
) : (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) {
        textView.text = text
    }
}
