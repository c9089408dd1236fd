/*
 * Composable content that resets the constraint layout scope, shows the subscription items in a
 * full-size lazy column, and then takes a snapshot of the scope's constraints after each
 * composition. Writing contentTracker lets a measure policy that reads the same state measure
 * again. The first snapshot fills both start and end. Each later snapshot is offered to the
 * channel for whatever consumes it.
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
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val viewModel:SubscriptionPayView.ViewModel,
    private val view:SubscriptionPayView,
    private val coroutineScope:CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content, so a source that is already set stays as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset runs before the column composes, so the scope is rebuilt from this
        // composition's content.
        scope.reset()
        val state = rememberLazyListState()
        // The item content is keyed on all four inputs, so it is rebuilt only when one of them
        // changes.
        val content = remember(viewModel, view, coroutineScope, sheetState) {
            ItemsContent(viewModel, view,coroutineScope, sheetState)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(), state = state, content = content
        )
        SideEffect {
            // The container object is cloned, so the snapshot is a separate copy from the scope
            // that the next composition resets.
            val set = RawConstraintSet(scope.containerObject.clone())
            // If either state is null, both get the same set, for example on the first
            // composition. trySend does not suspend and its result is ignored, so a set the
            // channel refuses is dropped.
            if (start.value == null || end.value == null) {
                start.value = set
                end.value = start.value
            } else {
                channel.trySend(set)
            }
        }
    }
}
