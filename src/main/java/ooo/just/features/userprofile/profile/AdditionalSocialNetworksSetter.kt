/*
 * Writes the given text, null included, into the wrapped TextView each time it is invoked.
 */
package ooo.just.features.userprofile.profile

import android.widget.TextView

internal class AdditionalSocialNetworksSetter(
        private val textView: TextView
) : (CharSequence?) -> Unit {
    override fun invoke(newText: CharSequence?) {
        textView.text = newText
    }
}
