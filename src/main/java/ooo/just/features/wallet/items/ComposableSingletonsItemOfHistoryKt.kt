package ooo.just.features.wallet.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ooo.just.common.R
import ooo.just.composeui.items.HistoryItem

// Capture-free composable lambdas, created once and shared.
public object `ComposableSingletons$ItemOfHistoryKt` {
  internal val `lambda$-1363575226`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1363575226, false) @Composable {
    // Padding of 16dp per side takes 32dp of width, and 10dp per side adds 20dp of height; the
    // sample passes products as null and the sum as the signed text "+150".
    ItemOfHistory(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 10.dp,
            end = 16.dp,
            bottom = 10.dp,
        ),
        singleOperationHistory = HistoryItem(
            data = R.drawable.ic_operation_fitnes,
            date = "2022-10-29 15:45:55",
            operationName = R.string.active_training,
            operationNumber = "Go",
            operationDescription = "description",
            products = null,
            operationSum = "+150",
        ),
        onOperationCardOfHistoryClicked = {  },
    )
  } as Function2<Composer, Int, Unit>
}
