/*
 * Suspends the caller until the given modal bottom sheet state finishes animating to shown.
 */
package ooo.just.features.wallet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun showBottomSheet(state: ModalBottomSheetState) {
    state.show()
}
