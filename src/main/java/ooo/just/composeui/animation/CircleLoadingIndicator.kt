/*
 * Draws animated concentric loading rings on a Compose Canvas. Each public composable remembers
 * one Animatable angle and loops it from -90 to 270 degrees every 2500 ms at linear speed. The
 * Canvas reads animFloat.value, so it redraws on every frame. Each ring comes from
 * drawLoadingCircle, which strokes a full background circle and then a round-capped half arc on
 * top of it. Neighbouring rings get opposite signs of the angle, so they turn in opposite
 * directions.
 */
package ooo.just.composeui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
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
import androidx.compose.ui.unit.dp
import ooo.just.composeui.ui.JustTheme

/**
 *  双层圆形加载类型
 *
 * @param firstBgColor 外圈背景颜色
 * @param firstColor 外圈前景颜色
 * @param secondBgColor 内圈背景颜色
 * @param secondColor 内圈前景颜色
 */
@Composable
fun Circle2LoadingIndicator(
    radius: Float = 156f,
    firstColor: Color = JustTheme.colors.circleRed,
    firstBgColor: Color = JustTheme.colors.stillFill,
    secondColor: Color = JustTheme.colors.circleGreen,
    secondBgColor: Color = JustTheme.colors.stillFill,
) {
    // -90 degrees puts the arc start at twelve o'clock, since Compose measures 0 at three o'clock.
    // The range -90 to 270 spans exactly 360 degrees, so each Restart lands on the same visual
    // position.
    val animFloat = remember { Animatable(-90f) }
    val spec = infiniteRepeatable<Float>(
        animation = tween(
            durationMillis = 2500,
            easing = LinearEasing,
            delayMillis = 0
        ),
        repeatMode = RepeatMode.Restart,
    )
    // The key is the remembered Animatable, so this launches once while the composable stays in
    // composition. animateTo never returns normally, because the spec repeats forever.
    LaunchedEffect(animFloat) {
        animFloat.animateTo(270f, spec)
    }
    // Diameters are fractions of the canvas side, converted to pixels. With the default 156, the
    // rings measure about 102.1 dp and 124.8 dp, both inside the 156 dp canvas.
    Canvas(modifier = Modifier.size(radius.dp)) {
        // 绘制第一个
        drawLoadingCircle(
            radius = radius.dp.toPx() * 1.8f / 2.75f,
            strokeWidth = 25f,
            color = secondColor,
            bgColor = secondBgColor,
            startAngle = -animFloat.value
        )
        // 绘制第二个
        drawLoadingCircle(
            radius = radius.dp.toPx() * 2.2f / 2.75f,
            strokeWidth = 25f,
            color = firstColor,
            bgColor = firstBgColor,
            startAngle = animFloat.value
        )
    }
}

/**
 *  三层圆形加载类型
 *
 * @param firstBgColor C 外圈背景颜色
 * @param firstColor C 外圈前景颜色
 * @param secondBgColor B 内圈背景颜色
 * @param secondColor B 内圈前景颜色
 * @param thirdBgColor A 圆点背景颜色
 * @param thirdColor A 圆点前景颜色
 */
@Composable
fun Circle3LoadingIndicator(
    radius: Float = 156f,
    firstColor: Color = JustTheme.colors.circleRed,
    firstBgColor: Color = JustTheme.colors.stillFill,
    secondColor: Color = JustTheme.colors.circleBlue,
    secondBgColor: Color = JustTheme.colors.stillFill,
    thirdColor: Color = JustTheme.colors.circleGreen,
    thirdBgColor: Color = JustTheme.colors.stillFill,
) {
    val animFloat = remember { Animatable(-90f) }
    val spec = infiniteRepeatable<Float>(
        animation = tween(
            durationMillis = 2500,
            easing = LinearEasing,
            delayMillis = 0
        ),
        repeatMode = RepeatMode.Restart,
    )
    LaunchedEffect(animFloat) {
        animFloat.animateTo(270f, spec)
    }
    // These diameters are raw pixel values with no dp conversion: 249.6, 296.4 and 343.2 px for
    // the default 156, while the canvas side is 156 dp. These rings use the default stroke width
    // of 20.
    Canvas(modifier = Modifier.size(radius.dp)) {
        // 绘制第一个
        drawLoadingCircle(
            radius = radius * 1.6f,
            color = thirdColor,
            bgColor = thirdBgColor,
            startAngle = animFloat.value
        )
        // 绘制第二个
        drawLoadingCircle(
            radius = radius * 1.9f,
            color = secondColor,
            bgColor = secondBgColor,
            startAngle = -animFloat.value
        )
        // 绘制第三个
        drawLoadingCircle(
            radius = radius * 2.2f,
            color = firstColor,
            bgColor = firstBgColor,
            startAngle = animFloat.value
        )
    }
}

/**
 *  绘制加载圆环，可自定义前景颜色和背景颜色。
 *
 *  @param radius 规定了直径的长度，直径/2=半径,哈哈哈哈哈哈
 *  @param strokeWidth 线条的宽度
 */
private fun DrawScope.drawLoadingCircle(
    radius: Float,
    strokeWidth: Float = 20f,
    color: Color,
    bgColor: Color,
    startAngle: Float,
) {
    // drawCircle centres on the canvas by default. Halving turns the passed diameter into the
    // radius.
    drawCircle(
        color = bgColor,
        radius = radius / 2,
        style = Stroke(width = strokeWidth)
    )
    // These offsets centre the arc's square bounding box of side radius. For a 400 px canvas and
    // radius 200, startX = 200 - 100 = 100.
    val startX = size.width / 2 - radius / 2;
    val startY = size.height / 2 - radius / 2;
    // The sweep is always 180 degrees, so the foreground is a half ring. With useCenter = false,
    // the arc is left open instead of closing into a wedge.
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = 180f,
        useCenter = false,
        topLeft = Offset(startX, startY),
        size = Size(radius, radius),
        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
    )
}

/**
 * Wraps the indicator in JustTheme, which provides the JustTheme.colors that the default
 * parameters read.
 */
@Composable
private fun Show3Progress() {
    JustTheme {
        Circle3LoadingIndicator()
    }
}

@Composable
private fun Show2Progress() {
    JustTheme {
        Circle2LoadingIndicator()
    }
}
