/*
 * Keeps four composable lambdas, each rendering one circle value indicator with no arguments:
 * animated and static versions of both Circle3 and Circle2.
 */
package ooo.just.composeui.animation

import androidx.compose.runtime.Composable

internal val circle3AnimatedValueIndicator: @Composable() () -> Unit =  {
    Circle3AnimatedValueIndicator()
}

internal val circle3ValueIndicator: @Composable() () -> Unit =  {
    Circle3ValueIndicator()
}

internal val circle2AnimatedValueIndicator: @Composable() () -> Unit =  {
    Circle2AnimatedValueIndicator()
}

internal val circle2ValueIndicator: @Composable() () -> Unit =  {
    Circle2ValueIndicator()
}
