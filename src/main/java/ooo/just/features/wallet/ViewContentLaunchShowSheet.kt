/*
 * Starts showing the bottom sheet in a new coroutine on the given scope, so run returns at once
 * and its caller need not suspend.
 */
package ooo.just.features.wallet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class ViewContentLaunchShowSheet(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) {
    fun run() {
        scope.launch {
            state.show()
        }
    }
}
