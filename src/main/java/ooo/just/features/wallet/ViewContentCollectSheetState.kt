/*
 * Copies each new current value of the bottom sheet into a shared mutable state by collecting a
 * snapshot flow, and sends a wallet UI event when the sheet goes from expanded to hidden; run
 * keeps collecting until its coroutine is cancelled.
 */
package ooo.just.features.wallet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

@OptIn(ExperimentalMaterialApi::class)
class ViewContentCollectSheetState(
    private val state: ModalBottomSheetState,
    private val modalBottomSheetState: MutableState<ModalBottomSheetValue>,
    private val walletView: WalletView
) {
    suspend fun run() {
        snapshotFlow { state.currentValue }.collect {
            // Closing an expanded sheet reports the integration as finished
            if (modalBottomSheetState.value == ModalBottomSheetValue.Expanded
                && it == ModalBottomSheetValue.Hidden
            ) {
                walletView.uiEvents.accept(WalletView.UiEvent.CloseTwigseIntegrationComplete)
            }
            // Assigned after the check, so the check compares against the previous value; Expanded
            // then Hidden fires the event once.
            this.modalBottomSheetState.value = it
        }
    }
}
