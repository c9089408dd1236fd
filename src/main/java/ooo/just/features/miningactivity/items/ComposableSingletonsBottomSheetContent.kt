/*
 * Holds one shared composable lambda that draws BottomSheetContent with its default arguments.
 */
package ooo.just.features.miningactivity.items

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsBottomSheetContentKt {
    internal val `lambda$-25731860`: @Composable () -> Unit = {
        BottomSheetContent()
    }
}
