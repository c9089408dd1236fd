/*
 * Draws a full-width button with rounded corners, using the theme's blueButton colour as
 * background and primary for the content. Apart from that background colour it matches
 * BlackButton: the label is uppercased and centred, and clicks go straight to onClick.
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

@Preview(name = "Default Blur button", showBackground = true)
@Composable
private fun BlueButtonPreview() {
    JustTheme {
        BlueButton(modifier = Modifier, text = "Синия кнопка") {}
    }
}

@Composable
fun BlueButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Padding comes after the caller's modifier but before defaultMinSize and clip, so the 16 dp
    // margin is not counted in the 52 dp minimum height and is not clipped to the 15 dp corners.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .defaultMinSize(minHeight = 52.dp)
            .clip(RoundedCornerShape(15.dp))
            .wrapContentWidth(Alignment.CenterHorizontally),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = JustTheme.colors.blueButton,
            contentColor = JustTheme.colors.primary
        )
    ) {
        // fillMaxWidth with TextAlign.Center keeps even a label that wraps onto several lines
        // centred inside the button.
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
