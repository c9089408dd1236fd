/*
 * Builds the starting statistics rows, one per StatsActivity entry in declaration order, with
 * zero-like text for each counter so a new session shows blank values.
 */
package ooo.just.features.miningactivity

import ooo.just.composeui.items.StatsActivityItem
import ooo.just.domain.common.mining.StatsActivity

/**
 * Statistics items with reset values; Pulse is left out when isBMPSupportedApi is false
 * */
fun clearStatistics(isBMPSupportedApi: Boolean, factor: Float, userLevel: String): List<StatsActivityItem> {
    // run gives back either the filtered copy or the entries list itself, so the map below sees
    // Pulse only when heart-rate support is reported.
    return StatsActivity.entries.run {
        if (isBMPSupportedApi.not()) {
            filter { it != StatsActivity.Pulse }
        } else this
    }.map {
        when (it) {
            StatsActivity.AverageSpeed -> StatsActivityItem(count = "0.0", statsActivity = it)
            StatsActivity.Distance -> StatsActivityItem(count = "0", statsActivity = it)
            StatsActivity.Steps -> StatsActivityItem(count = "0", statsActivity = it)
            StatsActivity.Time -> StatsActivityItem(count = "00:00:00", statsActivity = it)
            // Effectiveness is the one row seeded from an argument: factor 1.5f becomes the text
            // "1.5", not a zero.
            StatsActivity.Effectiveness -> StatsActivityItem(count = factor.toString(), statsActivity = it)
            StatsActivity.Pulse -> StatsActivityItem(count = "0", statsActivity = it)
        }
    }
}
