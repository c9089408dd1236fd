/*
 * Builds the paywall body inside a constraint layout scope: a header pinned to the top, a bottom
 * chooser pinned to the bottom, and a feature pager stretched between them. After each successful
 * composition, it copies the scope's constraint container into a raw constraint set. The first
 * snapshot fills both the start and end states, and every later snapshot is sent on the channel.
 */
package ooo.just.features.paywall

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
private fun PayWallConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    view: PayWallView,
    viewModel: PayWallView.ViewModel,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState
) {
    contentTracker.value = Unit
    // Only replaces Unknown, so a source recorded earlier is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    with(scope) {
        // Clears the constraints of the previous composition so that the refs and links below
        // rebuild them from scratch.
        reset()
        val (panHr, pageVp, panBtn) = createRefs()
        view.Header(
            modifier = Modifier
                .constrainAs(panHr) {
                    top.linkTo(parent.top)
                }
                .fillMaxWidth()
                .height(100.dp),
            tabItems = viewModel.tabs,
            pagerState = pagerState
        )
        // Keyed on selectedTab, so it restarts only when the selection changes and scrolls the
        // pager to that tab's position in the tab list.
        LaunchedEffect(viewModel.selectedTab) {
            pagerState.animateScrollToPage(viewModel.tabs.indexOf(viewModel.selectedTab))
        }
        // One page per feature; the pager shares pagerState with the header, so both follow the
        // same page.
        HorizontalPager(
            count = viewModel.features.size,
            modifier = Modifier
                .constrainAs(pageVp) {
                    top.linkTo(panHr.bottom)
                    bottom.linkTo(panBtn.top)
                }
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp),
            state = pagerState
        ) { index ->
            val feature = viewModel.features[index]
            // show suspends, so it is launched in the outer coroutine scope rather than run inside
            // the click handler.
            PageFeature(
                feature = feature,
                onClick = {
                    coroutineScope.launch { bottomSheetState.show() }
                }
            )
        }
        view.PayChooseShow(
            items = viewModel.chooseItems,
            actives = viewModel.activeItems,
            modifier = Modifier
                .constrainAs(panBtn) {
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
        )
        // Runs after the composition is applied, when every constrainAs block above has written
        // into the container.
        SideEffect {
            // Cloned so that later edits to the container do not change a set already stored or
            // sent.
            val json = scope.containerObject.clone().run {
                RawConstraintSet(this)
            }
            // trySend does not suspend, which lets it be called from this non-suspending block.
            if (start.value != null && end.value != null) {
                channel.trySend(json)
            } else {
                start.value = json
                // On the first snapshot, end holds the same instance as start.
                end.value = start.value
            }
        }
    }
}
