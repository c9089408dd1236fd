/*
 * Stores one composable lambda that renders CardWithButton with its three texts read from string
 * resources in ooo.just.common.R and a click handler that does nothing.
 */
package ooo.just.features.wallet.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import ooo.just.common.R

// Capture-free composable lambdas, created once and shared.
public object ComposableSingletonsCardWithButtonKt {
  internal val `lambda$659078315`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(659078315, false) @Composable {
    // stringResource runs inside the composable body, so each text is looked up for the current
    // configuration whenever the lambda recomposes.
    CardWithButton(
        title = stringResource(id = R.string.how_to_earn_points),
        subtitle = stringResource(id = R.string.earn_point_describe),
        buttonText = stringResource(id = R.string.challenges),
        onClick = {  },
    )
  } as Function2<Composer, Int, Unit>
}
