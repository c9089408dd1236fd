/*
 * Renders a full-width, primary-coloured button whose centred label is upper-cased with
 * Locale.ROOT, so the casing does not follow the device language. The caller's modifier is applied
 * first, and the fixed width, margin, height and shape are chained after it; the preview shows the
 * button inside JustTheme.
 */
package ooo.just.composeui.controls.button

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import ooo.just.composeui.ui.JustTheme

@Preview
@Composable
private fun JustWhiteButtonPreview() {
    JustTheme {
        WhiteButton(text = "Button", onClick = {})
    }
}

@Composable
fun WhiteButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The label below also sets onPrimary directly, matching this content colour.
    val btnColors = ButtonDefaults.buttonColors(
        backgroundColor = JustTheme.colors.primary,
        contentColor = JustTheme.colors.onPrimary
    )
    // Padding comes before the minimum height and the clip, so the 52dp minimum and the 15dp
    // rounded corners apply to the area inside the 16dp margin, not to the margin itself.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .defaultMinSize(minHeight = 52.dp)
            .clip(shape = RoundedCornerShape(15.dp))
            .wrapContentWidth(Alignment.CenterHorizontally),
        colors = btnColors,
        onClick = onClick,
        content = {
            Text(
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .fillMaxWidth(),
                text = text.uppercase(Locale.ROOT),
                color = JustTheme.colors.onPrimary,
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
        }
    )
}
