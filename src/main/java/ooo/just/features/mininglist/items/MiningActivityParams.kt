/*
 * Gives Compose previews one MiningItem per MiningActivity entry, so each activity state renders
 * as a separate preview.
 */
package ooo.just.features.mininglist.items

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ooo.just.composeui.items.MiningItem
import ooo.just.domain.common.mining.MiningActivity

internal class MiningActivityParams : PreviewParameterProvider<MiningItem> {
    override val values: Sequence<MiningItem>
        get() = MiningActivity.entries.map { MiningItem(it) }.asSequence()
}
