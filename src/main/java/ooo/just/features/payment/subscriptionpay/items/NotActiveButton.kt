/*
 * Draws a dark-grey rounded bar spanning the width with centred grey text. It has no click
 * handler, so it only displays a label.
 */
package ooo.just.features.payment.subscriptionpay.items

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * The 16dp padding comes before clip and background, so that margin stays transparent and the grey
 * shape with 15dp corners is at least 52dp tall inside it. wrapContentWidth comes last, so the
 * grey fills the width while the inner box wraps its content and is centred.
 */
@Composable
fun NotActiveButton(
    text: String,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .fillMaxWidth()
        .padding(16.dp)
        .defaultMinSize(minHeight = 52.dp)
        .clip(RoundedCornerShape(15.dp))
        .background(color = JustTheme.colors.darkGray)
        .wrapContentWidth(Alignment.CenterHorizontally),
    contentAlignment = Alignment.TopStart
) {
    // The explicit size, weight and letter spacing override the matching values in body2, which
    // supplies the rest.
    Text(
        text = text,
        modifier = Modifier.align(Alignment.Center),
        color = JustTheme.colors.gray,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.5.sp,
        textAlign = TextAlign.Center,
        style = justTypography.body2
    )
}

@Preview
@Composable
private fun ShowNotActiveButton(): Unit = JustTheme {
    NotActiveButton(text = "Your current tariffs")
}
