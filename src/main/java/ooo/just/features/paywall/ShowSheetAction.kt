/*
 * A no-argument action that launches a coroutine in scope to show the bottom sheet, so invoke
 * returns without waiting for show to finish.
 */
package ooo.just.features.paywall

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowSheetAction(
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
) : Function0<Unit> {
    public override fun invoke() {
        scope.launch {
            bottomSheetState.show()
        }
    }
}
