/*
 * Draws a shimmering placeholder box: an infinite transition moves a float from 0 to 1000 each
 * second, that value places a narrow gradient band along the x axis, and ShimmerItem paints the
 * brush as a rounded background over whatever size the caller's modifier gives.
 */
package ooo.just.composeui.controls.shimmer

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ooo.just.composeui.ui.JustTheme

@Preview(showBackground = true)
@Composable
private fun ShimmerAnimationPreview() {
    // Because size comes after fillMaxWidth and padding, it keeps the fixed full width and only
    // sets the height to 30dp.
    JustTheme(darkTheme = false) {
        ShimmerAnimation(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .size(30.dp),
            corner = 5.dp
        )
    }
}

@Composable
fun ShimmerAnimation(
    modifier: Modifier,
    color: Color = JustTheme.colors.cardOutline,
    corner: Dp = 0.dp,
    repeatMode: RepeatMode = RepeatMode.Restart
) {
    // The ends are dimmer than the middle, and the gradient clamps past its ends, so everything
    // outside the band shows the 0.4 alpha.
    val colors = listOf(
        color.copy(alpha = 0.4f),
        color.copy(alpha = 0.8f),
        color.copy(alpha = 0.4f)
    )
    val transition = rememberInfiniteTransition()
    // The value is in pixels and does not depend on the component's width; at 500 the band spans
    // x=420 to 580 with its peak at 500. Restart jumps back to 0, while Reverse sweeps back.
    val state = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                easing = FastOutLinearInEasing
            ),
            repeatMode = repeatMode
        )
    )
    // Horizontal gradient band of 160px that sweeps along with the animated value
    val brush = Brush.linearGradient(
        colors = colors,
        start = Offset(state.value - 80f, 0f),
        end = Offset(state.value + 80f, 0f)
    )
    // Reading state.value above makes this rebuild the brush on every animation frame.
    ShimmerItem(modifier, brush, corner = corner)
}

@Composable
private fun ShimmerItem(modifier: Modifier, brush: Brush, corner: Dp) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Spacer has no size of its own, so the caller's modifier must size it or nothing is
        // drawn.
        Spacer(
            modifier = modifier
                .background(
                    shape = RoundedCornerShape(corner),
                    brush = brush
                )
        )
    }
}
