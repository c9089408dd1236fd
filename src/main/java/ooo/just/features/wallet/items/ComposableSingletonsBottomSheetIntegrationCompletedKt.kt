/*
 * Stores one composable lambda that renders BottomSheetIntegrationCompleted, passing an empty
 * trailing lambda as its only argument.
 */
package ooo.just.features.wallet.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Capture-free composable lambdas, created once and shared.
public object ComposableSingletonsBottomSheetIntegrationCompletedKt {
  internal val `lambda$-1805914952`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1805914952, false) @Composable {
    // Because the trailing lambda is empty, any action that calls it leaves state unchanged.
    BottomSheetIntegrationCompleted {  }
  } as Function2<Composer, Int, Unit>
}
