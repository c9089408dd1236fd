/*
 * Draws concentric progress rings on a Canvas, one per value, each a full background ring with a
 * colored arc on top that sweeps clockwise from the top by 360 degrees times its fraction. The
 * two-ring and three-ring composables share the private drawValueCircle helper. They differ only
 * in how many rings they draw and how they scale each ring's diameter from the radius parameter,
 * which is also the Canvas side length. The animated variants keep one Animatable that runs from 0
 * to 360 once and multiply its current value by each fraction, while the static variants use 360
 * directly.
 */
package ooo.just.composeui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ooo.just.composeui.ui.JustTheme

/**
 * Both rings read the same animating value, so each arc reaches its final sweep of 360 times its
 * fraction at the same moment, after 2500 ms; with the defaults the outer arc ends at 216 degrees
 * and the inner one at 252.
 */
@Composable
fun Circle2AnimatedValueIndicator(
    percentFirst: Float = 0.6f,
    percentSecond: Float = 0.7f,
    radius: Dp = 180.dp,
    firstColor: Color = JustTheme.colors.circleRed,
    firstBgColor: Color = JustTheme.colors.stillFill,
    secondColor: Color = JustTheme.colors.circleGreen,
    secondBgColor: Color = JustTheme.colors.stillFill
) {
    // Remembered so that recomposition keeps the running animation instead of creating a new one
    // at zero.
    val animatable = remember { Animatable(0f) }

    // Keyed on the remembered animatable, so the animation starts once when the composable enters
    // the composition and is not relaunched when the fraction arguments change; new fractions
    // still apply at once because the multiplication happens at draw time.
    LaunchedEffect(animatable) {
        animatable.animateTo(
            targetValue = 360f,
            animationSpec = tween(durationMillis = 2500, easing = LinearEasing)
        )
    }

    Canvas(
        modifier = Modifier.size(radius)
    ) {
        // Reading animatable.value inside the draw block redraws the Canvas on every animation
        // frame. Diameters are fractions of the side in pixels: at 180 dp and density 2 the side
        // is 360 px, giving about 235.6 px for this ring and 288 px for the outer one.
        drawValueCircle(
            withBrush = 25f,
            color = secondColor,
            bgColor = secondBgColor,
            radius = radius.toPx() * 1.8f / 2.75f,
            currentAngle = animatable.value * percentSecond
        )
        drawValueCircle(
            withBrush = 25f,
            color = firstColor,
            bgColor = firstBgColor,
            radius = radius.toPx() * 2.2f / 2.75f,
            currentAngle = animatable.value * percentFirst
        )
    }
}

@Composable
fun Circle3AnimatedValueIndicator(
    percentFirst: Float = 0.6f,
    percentSecond: Float = 0.7f,
    percentThird: Float = 0.8f,
    radius: Dp = 180.dp,
    firstColor: Color = JustTheme.colors.circleRed,
    firstBgColor: Color = JustTheme.colors.stillFill,
    secondColor: Color = JustTheme.colors.circleBlue,
    secondBgColor: Color = JustTheme.colors.stillFill,
    thirdColor: Color = JustTheme.colors.circleGreen,
    thirdBgColor: Color = JustTheme.colors.stillFill,
) {

    val animatable = remember { Animatable(0f) }

    LaunchedEffect(animatable) {
        animatable.animateTo(
            targetValue = 360f,
            animationSpec = tween(durationMillis = 2500, easing = LinearEasing)
        )
    }

    Canvas(
        modifier = Modifier.size(radius)
    ) {
        // Diameters use radius.value, the raw dp number, instead of toPx, so they are fixed pixel
        // counts: 180 dp gives 288, 342 and 396 px at any density, all with the default 20 px
        // stroke.
        drawValueCircle(
            color = thirdColor,
            bgColor = thirdBgColor,
            radius = radius.value * 1.6f,
            currentAngle = animatable.value * percentThird,
        )
        drawValueCircle(
            color = secondColor,
            bgColor = secondBgColor,
            radius = radius.value * 1.9f,
            currentAngle = animatable.value * percentSecond,
        )
        drawValueCircle(
            color = firstColor,
            bgColor = firstBgColor,
            radius = radius.value * 2.2f,
            currentAngle = animatable.value * percentFirst,
        )
    }
}

/**
 * Static two-ring version with the same diameters as the animated one, except that each sweep is
 * fixed at 360 times its fraction, so 0.6 draws 216 degrees.
 */
@Composable
fun Circle2ValueIndicator(
    percentFirst: Float = 0.6f,
    percentSecond: Float = 0.7f,
    radius: Dp = 180.dp,
    firstColor: Color = JustTheme.colors.circleRed,
    firstBgColor: Color = JustTheme.colors.stillFill,
    secondColor: Color = JustTheme.colors.circleGreen,
    secondBgColor: Color = JustTheme.colors.stillFill
) {

    Canvas(
        modifier = Modifier.size(radius)
    ) {

        drawValueCircle(
            withBrush = 25f,
            color = secondColor,
            bgColor = secondBgColor,
            radius = radius.toPx() * 1.8f / 2.75f,
            currentAngle = 360f * percentSecond
        )
        drawValueCircle(
            withBrush = 25f,
            color = firstColor,
            bgColor = firstBgColor,
            radius = radius.toPx() * 2.2f / 2.75f,
            currentAngle = 360f * percentFirst
        )
    }
}

@Composable
fun Circle3ValueIndicator(
    percentFirst: Float = 0.6f,
    percentSecond: Float = 0.7f,
    percentThird: Float = 0.8f,
    radius: Dp = 180.dp,
    firstColor: Color = JustTheme.colors.circleRed,
    firstBgColor: Color = JustTheme.colors.stillFill,
    secondColor: Color = JustTheme.colors.circleBlue,
    secondBgColor: Color = JustTheme.colors.stillFill,
    thirdColor: Color = JustTheme.colors.circleGreen,
    thirdBgColor: Color = JustTheme.colors.stillFill,
) {
    // Drawn from the innermost ring outwards, with the same raw-dp diameters as the animated
    // three-ring version.
    Canvas(
        modifier = Modifier.size(radius)
    ) {

        drawValueCircle(
            color = thirdColor,
            bgColor = thirdBgColor,
            radius = radius.value * 1.6f,
            currentAngle = 360f * percentThird,
        )

        drawValueCircle(
            color = secondColor,
            bgColor = secondBgColor,
            radius = radius.value * 1.9f,
            currentAngle = 360f * percentSecond,
        )

        drawValueCircle(
            color = firstColor,
            bgColor = firstBgColor,
            radius = radius.value * 2.2f,
            currentAngle = 360f * percentFirst,
        )
    }
}

// Draws a background ring and, on top of it, a value arc that starts at the top.
private fun DrawScope.drawValueCircle(
    withBrush: Float = 20f,
    color: Color,
    bgColor: Color,
    radius: Float,
    currentAngle: Float
) {
    // The radius parameter acts as a diameter: the background circle gets half of it, and the
    // arc's bounding square below gets the full value, so the two outlines coincide.
    val measureRadius = radius / 2
    drawCircle(
        color = bgColor,
        radius = measureRadius,
        style = Stroke(
            width = withBrush,
        )
    )

    // These offsets center the radius-by-radius square on the canvas center, where drawCircle
    // centers the background ring by default; a 180 px canvas with radius 144 gives an offset of
    // 18 px on each axis.
    val xOffset = this.size.width / 2 - measureRadius
    val yOffset = this.size.height / 2 - measureRadius

    // -90 degrees is the top of the circle and a positive sweep runs clockwise; useCenter false
    // draws only the stroke, and the round cap extends each end by half the stroke width.
    drawArc(
        color = color,
        startAngle = -90f,
        sweepAngle = currentAngle,
        useCenter = false,
        topLeft = Offset(xOffset, yOffset),
        size = Size(radius, radius),
        alpha = 1f,
        style = Stroke(
            width = withBrush,
            cap = StrokeCap.Round,
        )
    )
}

/**
 * Each preview wraps its indicator in JustTheme so that the JustTheme.colors defaults resolve.
 */
@Preview(backgroundColor = 0xffffff)
@Composable
private fun Show2Value() = JustTheme {
    Circle2ValueIndicator()
}

@Preview(backgroundColor = 0xffffff)
@Composable
private fun Show2AnimatedValueProgress() = JustTheme {
    Circle2AnimatedValueIndicator()
}

@Preview(backgroundColor = 0xffffff)
@Composable
private fun Show3Value() = JustTheme {
    Circle3ValueIndicator()
}

@Preview(backgroundColor = 0xffffff)
@Composable
private fun Show3AnimatedValueProgress() = JustTheme {
    Circle3AnimatedValueIndicator()
}
