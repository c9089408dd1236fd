/*
 * Assigns the received text directly to the wrapped TextView's text property.
 */
package ooo.just.features.userprofile.profile

import android.widget.TextView

internal class NameTextSetter(private val target: TextView) : (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        target.text = text
    }
}
