/*
 * Draws a full-width filled button with a centred, medium-weight label, plus a light-theme
 * preview. The background and label colours default to theme colours read at the call site. The
 * preview wraps the button in JustTheme so that those defaults resolve.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.composeui.ui.JustTheme

@Preview
@Composable
private fun BlueButtonPreview() {
    // Pins the light palette so the preview always shows the light-theme button colours.
    JustTheme(darkTheme = false) {
        JustButton(text = "Continue") {}
    }
}

@Composable
fun JustButton(
    modifier: Modifier = Modifier,
    text: String,
    background: Color = JustTheme.colors.blueButton,
    contentColor: Color = JustTheme.colors.primary,
    fontSize: TextUnit = 16.sp,
    fontStyle: FontStyle? = null,
    onClick: () -> Unit,
) {
    // The content colour is also passed straight to Text below, so the label keeps that colour
    // even where the Button's own content colour would not apply.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = background,
        contentColor = contentColor,
    )
    // Modifier order matters here. Padding comes after fillMaxWidth, so the 16dp side margins sit
    // inside the full width. The 52dp minimum height then applies to the area left after the
    // padding. Clip comes after the padding, so the 12dp corners round the button body and not the
    // outer margin.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            .defaultMinSize(minHeight = 52.dp)
            .clip(shape = RoundedCornerShape(12.dp))
            .wrapContentWidth(align = Alignment.CenterHorizontally),
        onClick = onClick,
        colors = colors,
    ) {
        // The text spans the full width, so its centring comes from TextAlign.Center rather than
        // from wrapContentWidth.
        Text(
            modifier = Modifier
                .wrapContentWidth(align = Alignment.CenterHorizontally)
                .fillMaxWidth(),
            text = text,

            color = contentColor,

            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            letterSpacing = 0.5.sp,
        )
    }
}
