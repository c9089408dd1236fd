/*
 * Suspends while the modal bottom sheet animates to hidden, so it must run inside a coroutine.
 */
package ooo.just.features.payment.subscriptionpay

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun hideBottomSheet(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
