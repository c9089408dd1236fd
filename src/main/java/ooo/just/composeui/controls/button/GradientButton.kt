/*
 * Draws a full-width, rounded Material button whose fill is a gradient brush instead of a solid
 * color. Button gets a transparent background and empty content padding, so the inner Box's
 * gradient covers the clipped button area. The caller's modifier goes on the Button and is chained
 * again onto the Box after the gradient background. Text color defaults to the theme's primary
 * color, so callers need JustTheme around them.
 */
package ooo.just.composeui.controls.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.composeui.ui.JustTheme

/**
 * 渐变背景按钮
 * @param text 按钮文字
 */
@Composable
fun GradientButton(
    modifier: Modifier = Modifier,
    text: String,
    gradient: Brush = Brush.horizontalGradient(listOf(
        Color(0xFF4678D1),
        Color(0xFF4F3DC5),
        Color(0xFF712EB4),
        Color(0xFFEA4C9B),
        Color(0xFFFF8A6F),
    )),
    contentColor: Color = JustTheme.colors.primary,
    fontSize: TextUnit = 16.sp,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight = FontWeight.Medium,

    onClick: () -> Unit = {}
) = Button(
    modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .defaultMinSize(minHeight = 52.dp)
            .clip(RoundedCornerShape(12.dp))
            .wrapContentWidth(Alignment.CenterHorizontally),
    onClick = onClick,
    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
    contentPadding = PaddingValues()) {
    // The Box paints the gradient; Button itself only supplies the click handling, the 52dp
    // minimum height and the 12dp rounded clip.
    Box(
        modifier = Modifier
            .background(brush = gradient)
            .then(modifier),
        contentAlignment = Alignment.Center) {
        // fillMaxWidth after wrapContentWidth stretches the Text across the box, and
        // TextAlign.Center then centers the label; spacing is fixed at 0.5sp whatever fontSize is.
        Text(text = text, modifier =  Modifier
            .wrapContentWidth(Alignment.CenterHorizontally)
            .fillMaxWidth(),
            color = contentColor,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            letterSpacing = 0.5.sp,
            textAlign = TextAlign.Center)
    }
}

/**
 * Shows the default five-color gradient with only a label set.
 */
@Preview
@Composable
private fun GradientButtonPreview() {
    // The theme wrapper is needed because the default contentColor reads JustTheme.colors.primary.
    JustTheme {
        GradientButton(text = "login")
    }
}
