/*
 * Holds a preview composable that shows SubscribeCard with a click handler that does nothing.
 */
package ooo.just.features.currentsubscription.items

import androidx.compose.runtime.Composable

val subscribeCardPreviewContent: @Composable () -> Unit = @Composable {
    SubscribeCard(onClick = {})
}
