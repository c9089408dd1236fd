/*
 * Composable lambda that renders ReceiptView with fixed values and empty click handlers.
 */
package ooo.just.features.receipt

import androidx.compose.runtime.Composable

val lambda: @Composable () -> Unit = {
    ReceiptView(
        1000f,
        100f,
        60f,
        null,
        "Pupkin",
        onButtonClick = {},
        onBackClick = {}
    )
}
