/*
 * Keeps composable lambdas that each render one circle loading indicator, called without
 * arguments.
 */
package ooo.just.composeui.animation

import androidx.compose.runtime.Composable

internal val circle3LoadingIndicator: @Composable() () -> Unit =  {
    Circle3LoadingIndicator()
}

internal val circle2LoadingIndicator: @Composable() () -> Unit =  {
    Circle2LoadingIndicator()
}
