/*
 * Holds two stored composable lambdas that each render BottomSheetContent with fixed sample
 * arguments and empty callbacks, so neither reads outside state.
 */
package ooo.just.features.wallet.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Capture-free composable lambdas, created once and shared.
public object ComposableSingletonsBottomSheetContentKt {
  internal val `lambda$2072249769`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(2072249769, false) @Composable {
    // This first sample passes true, "25%" and 0.7f, and all three trailing lambdas are empty, so
    // any interaction changes nothing.
    BottomSheetContent(true, "25%", "0.8", "20:54", 0.7f, {  }, {  }) {  }
  } as Function2<Composer, Int, Unit>

  internal val `lambda$-345662318`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-345662318, false) @Composable {
    // This sample differs from the first only in false, "20%" and 0.3f, while "0.8" and "20:54"
    // stay the same.
    BottomSheetContent(false, "20%", "0.8", "20:54", 0.3f, {  }, {  }) {  }
  } as Function2<Composer, Int, Unit>
}
