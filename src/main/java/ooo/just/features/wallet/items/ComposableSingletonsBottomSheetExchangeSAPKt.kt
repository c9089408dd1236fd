/*
 * Stores one composable lambda that renders BottomSheetExchangeSAP with an empty callback, so the
 * sheet shows but its action does nothing.
 */
package ooo.just.features.wallet.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Capture-free composable lambdas, created once and shared.
public object ComposableSingletonsBottomSheetExchangeSAPKt {
  internal val `lambda$1608847366`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1608847366, false) @Composable {
    // The it@ label names the empty callback, and nothing in its body uses that label.
    BottomSheetExchangeSAP(it@{  })
  } as Function2<Composer, Int, Unit>
}
