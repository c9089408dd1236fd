/*
 * Builds four self-contained Compose animations: a flip-card counter, a bouncing heart with a
 * shadow, a three-dot hopping loader and rings spreading out from an image. The counter keeps its
 * state in remembered mutable states that StepperAnimation hands down to Step. Step's tap handlers
 * change the count, write the new number onto the hidden face and move the rotation target by 180
 * degrees. animateFloatAsState then turns the card, and isFront decides which face's number is
 * drawn. The other three animations drive graphicsLayer transforms from animated floats, and the
 * loader and rings stagger their Animatables with delays inside LaunchedEffect.
 */
package ooo.just.composeui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import ooo.just.composeui.ui.JustTheme
import kotlin.math.abs

@Preview
@Composable
private fun DefaultPreview() {
    JustTheme {
        StepperAnimation(Modifier)
    }
}

@Composable
fun StepperAnimation(modifier: Modifier) {
    // index is the running count, while the front and back numbers hold what each face of the card
    // shows; seeding both faces from index makes the card start at 0.
    val index = remember { mutableIntStateOf(0) }
    val rotationFrontNumber = remember { mutableIntStateOf(index.intValue) }
    val rotationBackNumber = remember { mutableIntStateOf(index.intValue) }
    // The target only ever moves in steps of plus or minus 180 and is never wrapped, so two
    // forward taps leave it at 360.
    val rotationYTarget = remember { mutableFloatStateOf(0.0f) }
    // rotationY trails the target over 400 ms, so a tap made mid-flip just extends the turn toward
    // the new target.
    val rotationY = animateFloatAsState(
        targetValue = rotationYTarget.floatValue, animationSpec = tween(
            400, easing = FastOutSlowInEasing
        ), label = ""
    )
    Box(
        modifier = modifier
            .height(80.dp)
            .width(200.dp)
            .graphicsLayer {
                // Reading the state inside the graphicsLayer lambda applies each animation frame
                // to the layer's rotation.
                this.rotationY = rotationY.value
            },
        contentAlignment = Alignment.TopStart
    ) {
        // isFront reads rotationY.value during composition, so the branch switches when the turn
        // passes 90 or 270 degrees. The front face gets no inner rotation; the back face's row is
        // also rotated by the current angle.
        when {
            isFront(rotationY) -> Step(
                rotationY, index, rotationBackNumber, rotationFrontNumber, rotationYTarget,
                rotationFrontNumber.intValue, 0.0f
            )

            else -> Step(
                rotationY, index, rotationBackNumber, rotationFrontNumber,
                rotationYTarget, rotationBackNumber.intValue, rotationY.value
            )
        }
    }
}

/**
 * Lays out three equal-width cells: tapping the left cell counts down, tapping the right cell
 * counts up, and the middle cell shows number.
 */
@Composable
private fun Step(
    rotationY: State<Float>,
    index: MutableIntState,
    rotationBackNumber: MutableIntState,
    rotationFrontNumber: MutableIntState,
    rotationYTarget: MutableFloatState,
    number: Int,
    rotationY1: Float,
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .graphicsLayer {
                this.rotationY = rotationY1
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .weight(1.0f)
                .fillMaxHeight()
                .clickable {
                    flipBack(
                        index, rotationY, rotationBackNumber, rotationFrontNumber,
                        rotationYTarget
                    )
                }
        )
        Box(
            modifier = Modifier
                .weight(1.0f)
                .fillMaxHeight()
        ) {
            Text(
                number.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = Color.Black,
                fontSize = 40.sp
            )
        }
        Box(
            modifier = Modifier
                .weight(1.0f)
                .fillMaxHeight()
                .clickable {
                    flipNext(
                        index, rotationY, rotationBackNumber, rotationFrontNumber,
                        rotationYTarget
                    )
                }
        )
    }
}

// The card shows its front side while the rotation is within 90 degrees of a full turn
private fun isFront(rotationY: State<Float>): Boolean {
    // Kotlin's % keeps the sign of the dividend, so abs folds negative turns into the same range.
    // For example, -180 gives 180 (back), -300 gives 300 (front) and 450 gives 90 (back, because
    // neither test passes).
    val angle = abs(rotationY.value % 360)
    return angle < 90 || angle > 270
}

private fun flipBack(
    index: MutableIntState, rotationY: State<Float>, rotationBackNumber: MutableIntState,
    rotationFrontNumber: MutableIntState, rotationYTarget: MutableFloatState
) {
    // The count has no lower bound, so repeated taps make it negative.
    index.intValue = index.intValue - 1;
    when {
        // The check runs against the target before it changes, so the new number is written to the
        // face that is hidden now and becomes visible after the half turn. Starting from target 0,
        // the back face gets -1 and the target becomes -180.
        isFront(rotationYTarget) -> rotationBackNumber.intValue = index.intValue
        else -> rotationFrontNumber.intValue = index.intValue
    }
    // Subtracting turns the card the opposite way from flipNext.
    rotationYTarget.floatValue = rotationYTarget.floatValue - 180.0f
}

private fun flipNext(
    index: MutableIntState, rotationY: State<Float>, rotationBackNumber: MutableIntState,
    rotationFrontNumber: MutableIntState, rotationYTarget: MutableFloatState
) {
    // This mirrors flipBack, with the count and the angle both increasing.
    index.intValue = index.intValue + 1;
    when {
        isFront(rotationYTarget) -> rotationBackNumber.intValue = index.intValue
        else -> rotationFrontNumber.intValue = index.intValue
    }
    rotationYTarget.floatValue = rotationYTarget.floatValue + 180.0f
}


@Composable
fun HeartAnimation(modifier: Modifier) {
    // The value runs from 0 to 1 in 1000 ms and reverses, so one full down-and-up cycle takes 2
    // seconds.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val size = infiniteTransition.animateFloat(
        initialValue = 0.0f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "",
    )
    val density = LocalDensity.current
    //px= dp * (dpi / 160)
    val animateToPx = with(density) { 30.dp.toPx() }
    Column(
        modifier = modifier.width(200.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Icon(
            modifier = Modifier
                .size(100.dp)
                .align(Alignment.CenterHorizontally)
                .graphicsLayer {
                    // A positive translationY moves the heart down, from its resting place to 30
                    // dp lower and back.
                    translationY = size.value * animateToPx
                },
            imageVector = Icons.Filled.Favorite,
            contentDescription = "",
            tint = Color.White
        )

        Spacer(modifier = Modifier.height(30.dp))

        Box(
            modifier = Modifier
                .width(40.dp)
                .height(10.dp)
                .align(Alignment.CenterHorizontally)
                .graphicsLayer {
                    // As the heart drops, the shadow widens from half width to full width, and its
                    // alpha goes from 0.3 to 0.8.
                    scaleX = 0.5f + size.value / 2
                    alpha = 0.3f + size.value / 2
                }
        ) {
            Box(modifier = Modifier.fillMaxSize().background(Color.White, CircleShape))
        }
    }
}

@Composable
fun ProgressAnimation(modifier: Modifier) {
    val initialDelayMillis = 100

    // Each dot gets its own remembered Animatable, and the fixed order of these remember calls
    // keeps each dot's state across recompositions.
    val list = listOf(
        remember { Animatable(0.0f) },
        remember { Animatable(0.0f) },
        remember { Animatable(0.0f) }
    )
    list.forEachIndexed { i, it ->
        LaunchedEffect(it) {
            delay(initialDelayMillis * i.toLong())
            it.animateTo(
                1.0f,
                infiniteRepeatable(
                    keyframes {
                        // In each 2000 ms cycle, a dot rises to 1 by 200 ms, lands again at 400 ms
                        // and then rests until the cycle restarts.
                        durationMillis = 2000
                        0.0f at 0 using LinearOutSlowInEasing
                        1.0f at 200 using LinearOutSlowInEasing
                        0.0f at 400 using LinearOutSlowInEasing
                        0.0f at 2000
                    }, repeatMode = RepeatMode.Restart
                )
            )
        }
    }
    // Reading the values during composition makes the Row recompose on every frame of the
    // animation.
    val state = list.map { it.value }

    val toPx = with(LocalDensity.current) { 15.dp.toPx() }

    Row(
        modifier = modifier, horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        state.forEachIndexed { index, it ->
            Box(
                modifier = Modifier
                    .size(25.dp)
                    .graphicsLayer {
                        // The negative sign lifts the dot upward, by at most 15 dp.
                        translationY = -it * toPx
                    }
            ) {
                Box(modifier = Modifier.fillMaxSize().background(Color.White, CircleShape))
            }
            // The spacer is skipped after the last dot, so gaps appear only between dots.
            if (index != state.size - 1) Spacer(modifier = Modifier.width(10.dp))
        }
    }
}

@Composable
fun WavesAnimation(
    drawableId: Int,
    imageSize: Dp = 50.dp,
    wavesColor: Color = Color.White,
    modifier: Modifier
) {
    // Four rings each last 4000 ms and start 1000 ms apart, so they stay evenly spaced as they
    // repeat.
    val initialDelayMillis = 1000

    val list = listOf(
        remember { Animatable(0.0f) },
        remember { Animatable(0.0f) },
        remember { Animatable(0.0f) },
        remember { Animatable(0.0f) }
    )
    val animationSpec =
        infiniteRepeatable<Float>(
            tween(4000, easing = FastOutLinearInEasing),
            RepeatMode.Restart
        )
    list.forEachIndexed { i, it ->
        LaunchedEffect(it) {
            delay(initialDelayMillis * i.toLong())
            it.animateTo(1.0f, animationSpec)
        }
    }
    val state = list.map { it.value }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        state.forEach {
            Box(
                modifier = Modifier
                    .size(imageSize)
                    .align(Alignment.Center)
                    .graphicsLayer {
                        // Each ring grows from 1 to 5 times imageSize while fading from fully
                        // opaque to invisible.
                        scaleX = 1.0f + 4.0f * it
                        scaleY = 1.0f + 4.0f * it
                        alpha = 1.0f - it
                    },
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(wavesColor, CircleShape),
                )
            }
        }
        // Drawn after the rings, so the solid circle and its image sit on top; the image is 15 dp
        // smaller than the circle.
        Box(
            modifier = Modifier
                .size(imageSize)
                .align(Alignment.Center)
                .background(wavesColor, CircleShape)
        ) {
            Image(
                painterResource(drawableId), "", modifier = Modifier
                    .size(imageSize - 15.dp)
                    .align(Alignment.Center)
            )
        }
    }
}
