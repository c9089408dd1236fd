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
public object ComposableSingletonsItemOfHistoryKt {
  internal val `lambda$-1363575226`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1363575226, false) @Composable {
    // Padding of 16dp per side takes 32dp of width, and 10dp per side adds 20dp of height; the
    // sample passes no translated description and the sum as the signed text "+150".
    ItemOfHistory(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 10.dp,
            end = 16.dp,
            bottom = 10.dp,
        ),
        item = HistoryItem(
            drawableId = R.drawable.ic_operation_fitnes,
            created = "2022-10-29 15:45:55",
            title = R.string.active_training,
            titleOriginal = "Go",
            description = "description",
            descriptionTranslated = null,
            sap = "+150",
        ),
        onClick = {  },
    )
  } as Function2<Composer, Int, Unit>
}
