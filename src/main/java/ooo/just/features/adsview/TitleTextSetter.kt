/*
 * Replaces the wrapped TextView's content with each incoming title text.
 */
package ooo.just.features.adsview

import android.widget.TextView

internal class TitleTextSetter(
    private val textView: TextView
) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        textView.text = text
    }
}
