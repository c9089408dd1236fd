/*
 * Draws a compact outlined button whose label is always shown in upper case, plus a light-theme
 * preview. All of its colours come from the theme, and it takes no modifier, so callers set only
 * the label and the click action. The same onPrimary colour is used for the content, the border
 * and the text.
 */
package ooo.just.composeui.controls.button

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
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
import ooo.just.composeui.ui.JustTheme

@Preview
@Composable
private fun RoundedWhiteButtonPreview() {
    JustTheme(darkTheme = false) {
        // With the label "Like", the preview shows "LIKE" because of the uppercase call below.
        RoundedWhiteButton(text = "Like") {}
    }
}

@Composable
fun RoundedWhiteButton(text: String,
                       onClick: () -> Unit) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = JustTheme.colors.primary,
        contentColor = JustTheme.colors.onPrimary,
    )

    // The padding is applied before the border, so the 8dp gap lies outside the outline. The 52dp
    // minimum height therefore measures the bordered area only.
    val modifier = Modifier
        .padding(8.dp)
        .defaultMinSize(minHeight = 52.dp)

    // The border and the clip use the same 10dp radius, so the drawn outline follows the clipped
    // corners.
    Button(
        modifier = modifier
            .border(
                width = 1.dp,
                color = JustTheme.colors.onPrimary,
                shape = RoundedCornerShape(10.dp),
            )
            .clip(shape = RoundedCornerShape(10.dp))
            .wrapContentWidth(align = Alignment.CenterHorizontally),
        onClick = onClick,
        colors = colors,
    ) {
        // Kotlin's uppercase() is locale-independent, so the label's casing does not change with
        // the device language. The 15dp side padding keeps short labels from touching the border.
        Text(
            modifier = Modifier
                .wrapContentWidth(align = Alignment.CenterHorizontally)
                .padding(start = 15.dp, end = 15.dp),
            text = text.uppercase(),

            color = JustTheme.colors.onPrimary,

            fontSize = 17.sp,
            textAlign = TextAlign.Center,
        )
    }
}
