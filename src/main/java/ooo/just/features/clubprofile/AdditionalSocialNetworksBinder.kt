package ooo.just.features.clubprofile

import android.widget.TextView

internal class AdditionalSocialNetworksBinder(private val textView: TextView) : (CharSequence?) -> Unit {

    override fun invoke(p1: CharSequence?) {
        // Null clears the text, and the value is shown as given without formatting.
        textView.text = p1
    }
}
