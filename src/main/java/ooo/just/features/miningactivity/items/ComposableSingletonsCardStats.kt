/*
 * Holds two shared composable lambdas that each draw CardStats with 10 dp of padding: one fed a
 * Time item whose third argument is null, one fed an Effectiveness item.
 */
package ooo.just.features.miningactivity.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ooo.just.composeui.items.StatsActivityItem
import ooo.just.domain.common.mining.StatsActivity

@Suppress("ClassName")
object ComposableSingletonsCardStatsKt {
    internal val `lambda$-211235201`: @Composable () -> Unit = {
        CardStats(
            modifier = Modifier.padding(10.dp),
            statsActivityItem = StatsActivityItem("23,5", StatsActivity.Time, null)
        )
    }

    /**
     * Unlike the lambda above, this one passes a non-null third argument ("3"), so it is the only
     * one here that gives CardStats that value.
     */
    internal val `lambda$1596480557`: @Composable () -> Unit = {
        CardStats(
            modifier = Modifier.padding(10.dp),
            statsActivityItem = StatsActivityItem("23,56", StatsActivity.Effectiveness, "3")
        )
    }
}
