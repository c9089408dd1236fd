/*
 * Makes the content fill the whole constraint area, then places the measured child at x = 0,
 * pinned to the top or bottom edge and offset by the position's padding, at z-index 10.
 */
package ooo.just.composeui.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

fun Modifier.customDialogModifier(position: CustomDialogPosition): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    layout(constraints.maxWidth, constraints.maxHeight) {
        // Bottom example: with maxHeight 800, child height 200 and padding 16, y = 800 - 200 - 16
        // = 584. Padding is truncated to an Int.
        when (position) {
            is CustomDialogPosition.Bottom -> placeable.place(
                0,
                constraints.maxHeight - placeable.height - position.padding.toInt(),
                10f,
            )
            is CustomDialogPosition.Top -> placeable.place(
                0,
                position.padding.toInt(),
                10f,
            )
        }
    }
}
