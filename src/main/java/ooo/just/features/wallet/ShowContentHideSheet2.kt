/*
 * Hides the given modal bottom sheet; run must be called from a coroutine.
 */
package ooo.just.features.wallet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
class ShowContentHideSheet2(
    private val state: ModalBottomSheetState,
) {
    suspend fun run() {
        state.hide()
    }
}
