package ooo.just.features.paywall.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import ooo.just.composeui.ui.JustTheme

object ComposableSingletonsLabelItemViewKt {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1353350378`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1353350378,
            false,
            @Composable {
                // fillMaxSize comes before background, so the color covers the whole available
                // area rather than only the label's own size.
                LabelItemView(Modifier
                    .fillMaxSize()
                    .background(JustTheme.colors.onPrimary))
            },
        ) as (Composer, Int) -> Unit
}
