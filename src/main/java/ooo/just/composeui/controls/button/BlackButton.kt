/*
 * Draws a full-width button with rounded corners, using the theme's onPrimary colour as background
 * and primary for the content. The label is uppercased and centred, and clicks go straight to
 * onClick with no handling of their own.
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

import ooo.just.composeui.ui.JustTheme

@Preview("Default")
@Composable
private fun JustBlackButtonPreview() {
    JustTheme {
        BlackButton(
            text = "Черная кнопка"
        ) { }
    }
}

@Composable
fun BlackButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so it applies outermost. Padding comes before
    // defaultMinSize and clip, so the 16 dp margin lies outside the 52 dp minimum height and the
    // 15 dp rounded clip.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .defaultMinSize(minHeight = 52.dp)
            .clip(RoundedCornerShape(15.dp))
            .wrapContentWidth(Alignment.CenterHorizontally),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = JustTheme.colors.onPrimary,
            contentColor = JustTheme.colors.primary
        )
    ) {
        // The text colour is set to primary again, the same value the button's contentColor
        // already supplies.
        Text(
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .fillMaxWidth(),
            text = text.uppercase(),
            fontSize = 17.sp,
            color = JustTheme.colors.primary,
            textAlign = TextAlign.Center,
        )
    }
}
