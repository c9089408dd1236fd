/*
 * Draws the mining screen's title bar: a single-line label on the left, chosen from the view
 * model's mining activity, and an info icon on the right. Tapping the icon shows the given modal
 * bottom sheet by launching its suspending show() on the supplied coroutine scope, because show()
 * animates and cannot be called directly from the click callback.
 */
package ooo.just.features.miningactivity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.mining.MiningActivity

internal class TitleRow(
    private val viewModel: MiningActivityView.ViewModel,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // SpaceBetween pushes the title and the icon to opposite ends of a row spanning 98% of the
        // available width.
        Row(
            modifier = Modifier.fillMaxWidth(0.98f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Used as an expression, this when must cover every MiningActivity value, so adding a
            // new activity fails compilation until it gets a title string here.
            val title = when (viewModel.miningActivity) {
                MiningActivity.Walking -> stringResource(id = R.string.walking)
                MiningActivity.Running -> stringResource(id = R.string.active_training)
                MiningActivity.Cycling -> stringResource(id = R.string.speed_training)
                MiningActivity.Driving -> stringResource(id = R.string.driving_training)
            }
            // Long titles are cut with an ellipsis so the label stays on one line next to the
            // icon.
            Text(
                text = title,
                color = JustTheme.colors.primary,
                fontSize = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = justTypography.body1
            )
            // Info icon opens the bottom sheet
            Image(
                painter = painterResource(R.drawable.ic_info_white),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable { scope.launch { state.show() } }
                    .size(24.dp)
            )
        }
    }
}
