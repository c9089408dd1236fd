package ooo.just.features.clubprofile

import android.widget.TextView

internal class ManagersTitleBinder(private val textView: TextView) : (CharSequence?) -> Unit {

    override fun invoke(p1: CharSequence?) {
        // Null clears the title text, and no fallback string is applied here.
        textView.text = p1
    }
}
