/*
 * Stores two composable lambdas: one lays out two PointCard items side by side in a full-width
 * row, and the other renders a single PointCard. Each card takes a painter and a label loaded from
 * resources in ooo.just.common.R, plus an empty trailing click lambda.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ooo.just.common.R

// Capture-free composable lambdas, created once and shared.
public object ComposableSingletonsPointCardKt {
  internal val `lambda$1374313945`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1374313945, false) @Composable {
    // SpaceEvenly with fillMaxWidth gives equal gaps before, between and after the two cards, for
    // example 40dp each when 120dp of width is left over.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        PointCard(
            painter = painterResource(id = R.drawable.ic_add_white_fab),
            text = stringResource(id = R.string.add),
        ) {  }
        // This card follows the same pattern as the first with a different icon and label, and its
        // click is also empty.
        PointCard(
            painter = painterResource(id = R.drawable.ic_leave),
            text = stringResource(id = R.string.log_out),
        ) {  }
    }
  } as Function2<Composer, Int, Unit>

  internal val `lambda$1841138484`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1841138484, false) @Composable {
    // Unlike the row sample, this card is placed with no parent modifier or arrangement.
    PointCard(
        painter = painterResource(id = R.drawable.ic_add_round),
        text = stringResource(id = R.string.add_to_favorites),
    ) {  }
  } as Function2<Composer, Int, Unit>
}
