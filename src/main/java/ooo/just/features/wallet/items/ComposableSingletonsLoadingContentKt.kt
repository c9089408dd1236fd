/*
 * Stores one composable lambda that renders LoadingContent inside a uniform padding modifier.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Capture-free composable lambdas, created once and shared.
public object ComposableSingletonsLoadingContentKt {
  internal val `lambda$1264838795`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1264838795, false) @Composable {
    // padding(20.dp) applies to all four sides, so the content gets 40dp less width and 40dp less
    // height than the space it is given.
    LoadingContent(modifier = Modifier.padding(20.dp))
  } as Function2<Composer, Int, Unit>
}
