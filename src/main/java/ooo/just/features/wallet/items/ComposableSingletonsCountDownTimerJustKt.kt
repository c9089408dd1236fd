/*
 * Stores one composable lambda that renders CountDownTimerJust with a fixed time string and
 * fraction.
 */
package ooo.just.features.wallet.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Capture-free composable lambdas, created once and shared.
public object ComposableSingletonsCountDownTimerJustKt {
  internal val `lambda$1132973727`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1132973727, false) @Composable {
    // Both arguments are literals passed by name, so the lambda reads no outside state.
    CountDownTimerJust(dateTime = "20:40", percent = 0.6f)
  } as Function2<Composer, Int, Unit>
}
