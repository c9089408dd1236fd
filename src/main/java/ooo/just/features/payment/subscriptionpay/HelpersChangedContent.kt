/*
 * Composable content that composes the subscription items in a full-size lazy column inside a
 * freshly reset constraint layout scope. It compares the scope's helper hash from before and after
 * this composition, and it calls onHelpersChanged only when the hash differs. Writing
 * contentTracker lets any measure policy that reads it measure again.
 */
package ooo.just.features.payment.subscriptionpay

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.CoroutineScope

internal class HelpersChangedContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val viewModel:SubscriptionPayView.ViewModel,
    private val view:SubscriptionPayView,
    private val coroutineScope:CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is captured before the reset, so it still reflects the helpers of the previous
        // composition.
        val currentHelpersHashCode = scope.helpersHashCode
        scope.reset()
        val state = rememberLazyListState()
        // The items are remembered per set of inputs, so a recomposition reuses the same item
        // content.
        val content = remember(viewModel, view, coroutineScope, sheetState) {
            ItemsContent(viewModel, view,coroutineScope, sheetState)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(), state = state, content = content
        )
        val helpersHashCode = scope.helpersHashCode
        // Equal hashes skip the callback. A change schedules it as a side effect that runs after
        // the composition is applied.
        if (helpersHashCode != currentHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
