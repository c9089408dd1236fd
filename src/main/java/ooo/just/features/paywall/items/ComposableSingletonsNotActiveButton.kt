package ooo.just.features.paywall.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * One sample rendering of NotActiveButton, with a fixed label and no other arguments.
 */
object ComposableSingletonsNotActiveButtonKt {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1509301130`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1509301130,
            false,
            @Composable {
                NotActiveButton("Test")
            },
        ) as (Composer, Int) -> Unit
}
