/*
 * Draws one row of a lazy list by reading items[index]. The LabelItem entry becomes a
 * LabelItemView that is handed a ShowSheetAction, which opens the bottom sheet through the shared
 * coroutineScope and bottomSheetState when invoked. Any IconTextItem becomes an IconTextView
 * padded by 8dp. Any other item draws nothing. Each branch sits in its own replace group, so a
 * change of item kind at one index swaps that group.
 */
package ooo.just.features.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import ooo.just.composeui.controls.items.IconTextView
import ooo.just.composeui.items.IconTextItem
import ooo.just.composeui.items.LabelItem
import ooo.just.domain.items.ComposeItem
import ooo.just.features.paywall.items.LabelItemView

class ItemContent(
    private val items: List<ComposeItem>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changed
        // Bits 1–2 of changed describe itemScope and bits 4–5 describe index; when the caller
        // leaves them zero, the composer compares the argument and records 4 or 32 if it changed,
        // 2 or 16 if it did not.
        if (changed and 0b0110 == 0) {
            dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        if (changed and 0b00110000 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when bits 1, 4 and 7 of dirty are set and bit 0 is clear; for
        // example changed = 0 with both arguments unchanged gives dirty = 18, and 18 and
        // 0b10010011 = 18, not 146, so the body still runs.
        if (composer.shouldExecute(dirty and 0b10010011 != 0b10010010, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // An index outside items throws IndexOutOfBoundsException.
            val item = items[index]
            composer.startReplaceGroup(1347233218)
            sourceInformation(composer, "CN(it):PayWallView.kt#gdtbhg")
            if (item.equals(LabelItem)) {
                composer.startReplaceGroup(1151839202)
                sourceInformation(composer, "241@9615L104,241@9601L118")
                LabelItemView(null,
                        ShowSheetAction(coroutineScope, bottomSheetState),
                        composer, 0, 1)
                composer.endReplaceGroup()
            } else {
                if (item is IconTextItem) {
                    composer.startReplaceGroup(1151844556)
                    sourceInformation(composer, "244@9767L160")
                    IconTextView(item, Modifier.padding(8.dp), composer, 48, 0)
                    composer.endReplaceGroup()
                } else {
                    // Other items still open and close an empty group, so every item kind leaves
                    // one group at this position.
                    composer.startReplaceGroup(1337748054)
                    composer.endReplaceGroup()
                }
            }
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
