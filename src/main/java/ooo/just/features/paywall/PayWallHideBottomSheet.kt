/*
 * Suspends until the given modal bottom sheet has finished hiding.
 */
package ooo.just.features.paywall

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun hideBottomSheet(
    bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.hide()
}
