/*
 * Hides the given modal bottom sheet, suspending the calling coroutine until hiding returns.
 */
package ooo.just.features.wallet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
class ShowContentHideSheet1(
    private val state: ModalBottomSheetState,
) {
    suspend fun run() {
        state.hide()
    }
}
