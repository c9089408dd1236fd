/*
 * Assigns the received text to the wrapped TextView, replacing whatever it showed before.
 */
package ooo.just.features.userprofile.profile

import android.widget.TextView

internal class SeeAllTextSetter(private val target: TextView) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        target.text = text
    }
}
