/*
 * Draws a circular progress indicator on a Canvas: a full background ring plus a rounded arc whose
 * sweep is the fraction percentFirst of a full turn. CircleIndicator sizes the Canvas and builds
 * the draw lambda, and drawValueCircle draws through the DrawScope it is handed.
 */
package ooo.just.composeui.controls.circle

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ooo.just.composeui.ui.JustTheme

@Preview
@Composable
private fun ShowCircleIndicator() {
    JustTheme {
        CircleIndicator()
    }
}

@Composable
fun CircleIndicator(
    modifier: Modifier = Modifier,
    percentFirst: Float = 0.94f,
    radius: Float = 45f,
    firstColor: Color = JustTheme.colors.circleGreen,
    firstBgColor: Color = JustTheme.colors.circleGreenBG
) {
    Canvas(
        modifier = modifier.size(radius.dp),
        onDraw = remember(firstColor, firstBgColor, radius, percentFirst) {
            {
                // Passes double the radius as a diameter: with the defaults, 90 px across and a
                // sweep of 0.94 × 360 = 338.4 degrees, ending at 263.4.
                drawValueCircle(
                    drawScope = this,
                    color = firstColor,
                    bgColor = firstBgColor,
                    radius = radius * 2,
                    angleInDegrees = percentFirst * 360f
                )
            }
        }
    )
}

// Draws a background ring and, centred on it, a progress arc starting at -75 degrees.
private fun drawValueCircle(
    drawScope: DrawScope,
    color: Color,
    bgColor: Color,
    radius: Float,
    angleInDegrees: Float
) {
    val paddingWidth = 15f
    val arcRadius = radius / 2

    drawScope.drawCircle(
        color = bgColor,
        radius = arcRadius,
        style = Stroke(width = paddingWidth)
    )

    // Top-left of the arc's bounding box, which puts the arc's centre at the canvas centre, where
    // drawCircle draws by default; on a 90×90 canvas with radius 90 this is (0, 0).
    val diameterOffset = Offset(
        x = drawScope.size.width / 2 - arcRadius,
        y = drawScope.size.height / 2 - arcRadius
    )

    drawScope.drawArc(
        color = color,
        startAngle = -75f,
        sweepAngle = angleInDegrees,
        useCenter = false,
        topLeft = diameterOffset,
        size = Size(radius, radius),
        style = Stroke(width = paddingWidth, cap = StrokeCap.Round)
    )
}
