/*
 * Draws a full-width text button whose label, background, corner radius and upper-casing can all
 * be set by the caller. The defaults come from JustTheme.colors. textColor styles only the label,
 * while the button's contentColor stays primary. When isTextUpperCase is true, the label is passed
 * through uppercase() before display.
 */
package ooo.just.composeui.controls.button

import android.content.res.Configuration.UI_MODE_NIGHT_YES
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.composeui.ui.JustTheme

@Composable
fun ColorBGButton(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = JustTheme.colors.primary,
    backgroundColor: Color = JustTheme.colors.onPrimary,
    isTextUpperCase: Boolean = true,
    cornerSize: Dp = 15.dp,
    onClick: () -> Unit
) {
    // padding(16dp) comes after fillMaxWidth, so the button sits inset 16dp on every side within
    // the parent width. The 52dp minimum height and the cornerSize clip then apply to that inset
    // area. wrapContentWidth centres the button if it measures narrower.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .defaultMinSize(minHeight = 52.dp)
            .clip(RoundedCornerShape(cornerSize))
            .wrapContentWidth(Alignment.CenterHorizontally),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = JustTheme.colors.primary
        ),
        onClick = onClick,
        content = {
            Text(
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .fillMaxWidth(),
                text = if (isTextUpperCase) text.uppercase() else text,
                fontSize = 17.sp,
                color = textColor,
                textAlign = TextAlign.Center
            )
        }
    )
}

@Preview(name = "JustBlackButton Preview", apiLevel = 28)
@Preview(name = "JustBlackButton Preview DARK", uiMode = UI_MODE_NIGHT_YES, apiLevel = 28)
@Composable
private fun JustBlackButtonPreview() {
    // The theme wrapper is needed so the JustTheme.colors defaults in ColorBGButton resolve. The
    // button here uses only those defaults.
    JustTheme(
        darkTheme = false
    ) {
        ColorBGButton(
            text = "ColorBGButton",
            onClick = {}
        )
    }
}
