/*
 * Turns given substrings of a TextView's text into clickable spans.
 */
package android.view

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

fun TextView.makeLinks(linksAndAction:List<Pair<String,ClickableSpan>>) {
    val string = SpannableString(this.text)

    linksAndAction.forEach { (link,action) ->
        val startIndexOfLink = this.text.indexOf(link)

        string.setSpan(
            action,
            startIndexOfLink,
            startIndexOfLink + link.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Without LinkMovementMethod, the ClickableSpans would not receive taps.
    this.movementMethod = LinkMovementMethod.getInstance()
    setText(string, TextView.BufferType.SPANNABLE)
}
