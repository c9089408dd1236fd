/*
 * Renders one grid cell by taking the StatsActivityItem at the given index and drawing it with
 * CardStats and a plain Modifier.
 */
package ooo.just.features.miningactivity

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ooo.just.composeui.items.StatsActivityItem
import ooo.just.features.miningactivity.items.CardStats

class LazyGridItemContent(
    private val items: List<StatsActivityItem>,
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must be within items, or the list lookup throws.
        val item = items[index]
        CardStats(Modifier, item)
    }
}
