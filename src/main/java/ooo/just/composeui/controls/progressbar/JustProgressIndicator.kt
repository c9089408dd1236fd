/*
 * Draws a spinning 270-degree arc, centered on a full-width, 50 dp tall canvas. A remembered
 * Animatable holds the arc's start angle. A LaunchedEffect runs it from 0 to 360 every 2.5 seconds
 * without end, and the Canvas reads animatable.value on each draw, so every frame shows the
 * current angle. A private preview shows it inside JustTheme in dark and light variants.
 */
package ooo.just.composeui.controls.progressbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ooo.just.composeui.ui.JustTheme

@Preview(
    name = "暗色主题",
    widthDp = 220,
    heightDp = 60,
    showBackground = true,
    backgroundColor = 0xFF424242
)
@Preview(
    name = "亮色主题",
    widthDp = 220,
    heightDp = 60,
    backgroundColor = 0xFFFAFAFA
)
@Composable
private fun ShowJustProgress() {
    JustTheme {
        JustProgressIndicator()
    }
}

@Composable
fun JustProgressIndicator(color: Color = JustTheme.colors.onPrimary) {
    // remember keeps the same Animatable across recompositions, so the angle is not reset to 0
    // each time.
    val animatable = remember { Animatable(0f) }
    // LinearEasing keeps the spin speed constant at 360 / 2500 ms = 0.144 degrees per ms, and
    // Restart jumps from 360 back to 0, which looks seamless because both angles point the same
    // way.
    val animateFloat = infiniteRepeatable<Float>(
        animation = tween(durationMillis = 2500, easing = LinearEasing),
        repeatMode = RepeatMode.Restart
    )

    // The key is the remembered Animatable, which never changes, so the animation starts once;
    // animateTo with an infinite spec keeps running until the effect leaves composition.
    LaunchedEffect(animatable) {
        animatable.animateTo(360f, animateFloat)
    }

    Canvas(
        modifier = Modifier
            .fillMaxWidth().height(50.dp)
    ) {
        val centerX = size.width / 2
        val centerY = size.height / 2
        // The diameter and stroke width are raw pixels, not dp. With a canvas 220 px wide, centerX
        // is 110, so the arc's box spans x from 85 to 135.
        val diameter = 50f

        // 绘制圆弧
        drawArc(
            color = color,
            startAngle = animatable.value,
            sweepAngle = 270f, // 270f 是为了产生那个缺口，如果为 360f 就是完整的圆形
            useCenter = false,
            topLeft = Offset(centerX - diameter / 2, centerY - diameter / 2),
            size = Size(diameter, diameter),
            style = Stroke(
                width = 10f,
                cap = StrokeCap.Round
            )
        )
    }
}
