/*
 * Gives Compose previews one MiningNotActiveItem for each MiningActivity entry, in enum
 * declaration order, so each activity's inactive layout gets its own preview.
 */
package ooo.just.features.mininglist.items

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ooo.just.composeui.items.MiningNotActiveItem
import ooo.just.domain.common.mining.MiningActivity

internal class MiningNotActiveItemParams : PreviewParameterProvider<MiningNotActiveItem> {
    override val values: Sequence<MiningNotActiveItem>
        get() = MiningActivity.entries.map { MiningNotActiveItem(it) }.asSequence()
}
