/*
 * Draws a full-width, pill-shaped action button with a centred label followed by a trailing icon.
 * JustTheme.colors supplies the colors: blueButton fills the surface, and primary tints both the
 * label and the icon so they match. The caller gives the label and click handler and may swap the
 * icon drawable. The preview wraps it in JustTheme so those colors resolve.
 */
package ooo.just.composeui.controls.button

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme

@Composable
fun BlueButtonAction(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes iconResId: Int = R.drawable.ic_section_arrow,
    onClick: () -> Unit
) {
    // fillMaxWidth pins the width to the parent, and the 44dp minimum keeps a usable tap height
    // even for a short label. The 30dp clip rounds the corners before wrapContentWidth releases
    // the fixed width, so a narrower button is centred.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 44.dp)
            .clip(RoundedCornerShape(30.dp))
            .wrapContentWidth(Alignment.CenterHorizontally),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = JustTheme.colors.blueButton,
            contentColor = JustTheme.colors.primary
        ),
        onClick = onClick
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Inside the Row, fillMaxWidth(0.7f) gives the label 70% of the available width, and
            // SpaceBetween pushes the icon to the far end.
            Text(
                modifier = Modifier.fillMaxWidth(0.7f),
                text = text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = JustTheme.colors.primary,
                textAlign = TextAlign.Center,
                letterSpacing = 0.5.sp
            )

            // The null contentDescription leaves the icon out of accessibility. The primary tint
            // keeps it the same color as the label.
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(JustTheme.colors.primary)
            )
        }
    }
}

@Preview(name = "JustBlackButton Preview", apiLevel = 28)
@Preview(name = "JustBlackButton Preview DARK", uiMode = UI_MODE_NIGHT_YES, apiLevel = 28)
@Composable
private fun BlueButtonActionPreview() {
    // darkTheme is fixed to false here, so both preview variants pass that same flag.
    JustTheme(
        darkTheme = false
    ) {
        BlueButtonAction(
            text = "Blue Button",
            onClick = {}
        )
    }
}
