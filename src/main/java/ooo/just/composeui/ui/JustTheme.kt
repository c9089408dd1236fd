/*
 * Exposes theme colors, read from the current composition, alongside fixed typography.
 */
package ooo.just.composeui.ui

import androidx.compose.runtime.Composable

object JustTheme {

    val colors: JustColors
        @Composable
        get() = LocalJustColors.current

    val typography = JustTypography
}
