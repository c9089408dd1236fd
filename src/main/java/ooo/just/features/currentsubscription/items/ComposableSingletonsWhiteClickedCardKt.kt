/*
 * Holds a preview composable that shows WhiteClickedCard with the change-plan text, the refresh
 * icon, 10 dp padding and a click handler that does nothing.
 */
package ooo.just.features.currentsubscription.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ooo.just.common.R

val whiteClickedCardPreviewContent: @Composable () -> Unit = @Composable {
    // The text is passed by position as the second argument, so it binds to whichever parameter
    // follows modifier.
    WhiteClickedCard(
        modifier = Modifier.padding(10.dp),
        stringResource(id = R.string.change_plan),
        drawableId = R.drawable.ic_refresh,
        onClick = {}
    )
}
