/*
 * Shows a full-width rounded label in grey on a dark grey background, shaped like a button. It
 * takes only text and a modifier and has no click action, so tapping it does nothing. Its colours
 * come from JustTheme.
 */
package ooo.just.features.paywall.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.composeui.ui.JustTheme

@Composable
private fun ShowNotActiveButton() {
    JustTheme(false) {

    }
}

@Composable
fun NotActiveButton(text: String, modifier: Modifier = Modifier) {
    // Because padding comes before clip and background, the rounded 15dp grey shape is inset 16dp
    // on every side. Its 52dp minimum height does not include that padding. wrapContentWidth then
    // centres the text horizontally across the full inner width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .defaultMinSize(minHeight = 52.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(JustTheme.colors.darkGray)
            .wrapContentWidth(Alignment.CenterHorizontally)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = JustTheme.colors.gray,
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            letterSpacing = 0.5.sp,
            textAlign = TextAlign.Center,
        )
    }
}
