/*
 * Writes the given text, null included, straight into the wrapped TextView showing additional
 * social networks.
 */
package ooo.just.features.clubprofile

import android.widget.TextView

internal class AdditionalSocialNetworksBinder(private val textView: TextView) : (CharSequence?) -> Unit {

    override fun invoke(text: CharSequence?) {
        textView.text = text
    }
}
