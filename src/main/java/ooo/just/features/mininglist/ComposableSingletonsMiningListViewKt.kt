/*
 * Holds ready-made composable lambdas for the mining list screen: a one-line title, an empty slot,
 * an OK label, a notice about a single workout type, a battery optimization prompt and two
 * previews. Each is a val of a singleton object, so every use gets the same lambda instance
 * instead of a new one per call. The two previews pass MiningListView.ViewContent a hand-built
 * ViewModel, so they render without live data, and they differ only in the battery prompt flag.
 */
package ooo.just.features.mininglist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.items.LabelItem
import ooo.just.composeui.items.MiningItem
import ooo.just.composeui.items.OnlyChallengeItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.mining.MiningActivity

/**
 * Shared composable lambdas used by [MiningListView].
 */
@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsMiningListViewKt {
    /**
     * Title in the primary color; the explicit 20sp size overrides the size from body1, and the
     * text stays on one line, ending in an ellipsis when it is too long.
     */
    internal val `lambda$-1250477615`: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.mining),
                color = JustTheme.colors.primary,
                fontSize = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = justTypography.body1,
            )
        }

    /**
     * Draws nothing; it fills a composable slot that must be given but should show no content.
     */
    internal val `lambda$-1109008438`: @Composable () -> Unit =
        { }

    /**
     * The RowScope receiver lets it be passed where content is declared as a RowScope lambda, as
     * button content commonly is; the label is a fixed literal, not a string resource.
     */
    internal val `lambda$1313085488`: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "OK",
                color = JustTheme.colors.blueButton,
                style = justTypography.body2,
            )
        }

    /**
     * No color is passed, so the text takes the color from body2 or, if that is unspecified, the
     * surrounding content color.
     */
    internal val `lambda$-913834989`: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.only_one_type_of_workout),
                style = justTypography.body2,
            )
        }

    /**
     * Top alignment keeps the icon level with the heading even when the explanation wraps onto
     * several lines.
     */
    internal val `lambda$-1785961835`: @Composable () -> Unit =
        {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // A null contentDescription marks the icon as decorative so screen readers skip
                // it; the end padding sets the gap before the text column.
                Image(
                    painter = painterResource(R.drawable.ic_permission_battery),
                    modifier =
                        Modifier.padding(end = 16.dp),
                    contentDescription = null,
                )
                Column {
                    Text(
                        text = stringResource(R.string.battery_charge_optimization),
                        fontWeight = FontWeight.Bold,
                        style = justTypography.body1,
                    )
                    // The 4dp top padding separates the explanation from the bold heading above
                    // it.
                    Text(
                        text = stringResource(R.string.help_accurately_calculate_your_earnings),
                        modifier = Modifier.padding(top = 4.dp),
                        style = justTypography.body2,
                    )
                }
            }
        }

    /**
     * Preview state with isShowRequestIgnoreBatteryOptimization = null. The list holds the label, one
     * item per MiningActivity and OnlyChallengeItem, with an error and the connection loss set.
     */
    internal val `lambda$1878024408`: @Composable () -> Unit =
        {
            MiningListView().ViewContent(
                viewModel =
                    MiningListView.ViewModel(
                        items =
                            listOf(
                                LabelItem,
                            ) +
                                MiningActivity.entries.map { MiningItem(it) } +
                                listOf(
                                    OnlyChallengeItem,
                                ),
                        isShowDialog = false,
                        miningActivity = null,
                        isShowRequestIgnoreBatteryOptimization = null,
                        error = Throwable(" Test "),
                        showInternetConnectionLoss = true,
                    ),
            )
        }

    /**
     * Same preview state as the one above, except isShowRequestIgnoreBatteryOptimization = true.
     */
    internal val `lambda$-923681616`: @Composable () -> Unit =
        {
            MiningListView().ViewContent(
                viewModel =
                    MiningListView.ViewModel(
                        items =
                            listOf(
                                LabelItem,
                            ) +
                                MiningActivity.entries.map { MiningItem(it) } +
                                listOf(
                                    OnlyChallengeItem,
                                ),
                        isShowDialog = false,
                        miningActivity = null,
                        isShowRequestIgnoreBatteryOptimization = true,
                        error = Throwable(" Test "),
                        showInternetConnectionLoss = true,
                    ),
            )
        }
}
