/*
 * Hides the given modal bottom sheet, suspending its caller until the hide call returns.
 */
package ooo.just.features.wallet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
class ShowContentHideSheet3(
    private val state: ModalBottomSheetState,
) {
    suspend fun run() {
        state.hide()
    }
}
