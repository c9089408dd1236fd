package ooo.just.features.wallet.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ooo.just.common.R

// Capture-free composable lambdas, created once and shared.
public object ComposableSingletonsWhiteClickedCardKt {
  internal val `lambda$47472501`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(47472501, false) @Composable {
    // Padding takes 32dp of width and adds 16dp of height, and the click does nothing.
    WhiteClickedCard(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = 8.dp,
        ),
        title = stringResource(id = R.string.challenges),
        drawableId = R.drawable.ic_refresh,
        onClick = {  },
    )
  } as Function2<Composer, Int, Unit>
}
