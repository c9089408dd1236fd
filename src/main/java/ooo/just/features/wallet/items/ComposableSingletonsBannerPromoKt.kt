package ooo.just.features.wallet.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Capture-free composable lambdas, created once and shared.
public object ComposableSingletonsBannerPromoKt {
  internal val `lambda$-1789188096`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1789188096, false) @Composable {
    // Only onClick is passed, and it is a no-op, so clicks change nothing.
    BannerPromo(
        onClick = {  },
    )
  } as Function2<Composer, Int, Unit>
}
