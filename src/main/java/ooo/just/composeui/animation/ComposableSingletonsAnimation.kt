/*
 * Defines a composable lambda that stacks the stepper, heart, progress and waves animations in one
 * dark green column so they can be viewed together.
 */
package ooo.just.composeui.animation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme

internal val animationShowcase: @Composable () -> Unit =  {
    Column(modifier = Modifier.fillMaxSize().padding(50.dp).background(JustTheme.colors.darkGreen), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Each child centres itself with align, overriding the column's start alignment.
        StepperAnimation(modifier = Modifier.align(Alignment.CenterHorizontally))
        // The gaps grow from 25 to 75 to 125.dp down the column.
        Spacer(Modifier.height(25.dp))
        HeartAnimation(modifier = Modifier.align(Alignment.CenterHorizontally))
        Spacer(Modifier.height(75.dp))
        ProgressAnimation(modifier = Modifier.align(Alignment.CenterHorizontally))
        Spacer(Modifier.height(125.dp))
        WavesAnimation(
            drawableId = R.drawable.ic_congratulations,
            imageSize = 50.dp,
            wavesColor = Color.Red,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}
