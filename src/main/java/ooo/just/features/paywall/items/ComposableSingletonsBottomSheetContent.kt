package ooo.just.features.paywall.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one shared instance, created when the object is first used and reused after that.
 */
object ComposableSingletonsBottomSheetContentKt {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1686389887`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1686389887,
            false,
            @Composable {
                BottomSheetContent {}
            },
        ) as (Composer, Int) -> Unit
}
