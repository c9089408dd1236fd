/*
 * Renders a list of CharSequence pieces, such as styled strings from textResource, in a platform
 * TextView hosted in Compose, joined in order with tappable links.
 */
package ooo.just.composeui.controls.styledtext

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import ooo.just.common.R

@Composable
fun StyledText(
    texts: List<CharSequence>,
    modifier: Modifier = Modifier,
    textColor: Int = ContextCompat.getColor(
        LocalContext.current,
        R.color.just_black
    ),
    textSize: Float = 15.0f,
) {
    // The factory runs only when the view is created, so colour and size (textSize in sp) set
    // there are not reapplied on recomposition.
    AndroidView(
        factory = {
            TextView(it).apply {
                setTextColor(textColor)
                setLinkTextColor(Color.BLUE)
                setTextSize(textSize)
            }
        },
        modifier = modifier,
        // Note that update is also used to set the values from the very start, allowing us to
        // always set the full state on this composable.
        update = {
            if (texts.isNotEmpty()) {
                // An empty list leaves any previous text in place.
                it.text = ""
                val spannableStringBuilder = SpannableStringBuilder()
                for (text in texts) {
                    // Appending keeps each piece's spans, so "Read " plus a linked "terms" shows
                    // "Read terms" with only "terms" clickable.
                    spannableStringBuilder.append(text)
                }
                it.text = SpannedString.valueOf(spannableStringBuilder)
                // Without this movement method, link spans are drawn but taps do nothing.
                it.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    )
}

@Composable
fun textResource(@StringRes id: Int): CharSequence {
    // getText, unlike getString, keeps the resource's styling markup as spans.
    return LocalContext.current.resources.getText(id)
}
