/*
 * Builds the paywall screen inside a ConstraintLayout: a 100dp header pinned to the top, the
 * bottom chooser pinned to the bottom, and a horizontal pager stretched between them. On each run
 * it writes contentTracker, notes the scope's helpers hash, resets the scope and creates fresh
 * references. It then places the three children with constrainAs. If the hash differs after the
 * children are placed, it schedules onHelpersChanged. The pager pages come from PagerContent,
 * which shares coroutineScope and bottomSheetState. The view model's selected tab drives the
 * pager's page.
 */
package ooo.just.features.paywall

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import ooo.just.features.paywall.items.TabItem

class ShowViewConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val view: PayWallView,
    private val viewModel: PayWallView.ViewModel,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
) : Function2<Composer, Int, Unit> {
    public override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C462@20987L9,467@21322L28:ConstraintLayout.kt#fysre8")
        // The body is skipped only when the low two bits of changed equal 2 and the composer is
        // skipping; any other value, such as changed = 0, forces a run.
        if (changed and 0b0011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1,
                        "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)")
            }
            contentTracker.value = Unit
            val helpersHashCodeAfterExecution = scope.helpersHashCode
            scope.reset()
            composer.startReplaceGroup(1886513137)
            sourceInformation(composer,
                    "C207@8378L70,205@8293L321,217@8695L158,217@8657L196,227@9044L191,234@9342L665,223@8867L1140,257@10198L76,253@10021L303:PayWallView.kt#gdtbhg")
            with(scope) {
                val (header, pager, bottomChooser) = createRefs()
                view.Header(
                        modifier = Modifier
                                .constrainAs(header) {
                                    top.linkTo(parent.top)
                                }
                                .fillMaxWidth()
                                .height(100.dp),
                        tabs = viewModel.tabs,
                        pagerState = pagerState,
                        composer = composer, changed = 0)
                val tabItem = viewModel.selectedTab
                // The effect restarts whenever selectedTab changes, and it reads selectedTab again
                // when it runs: Sportsman scrolls to page 0, and any other tab scrolls to page 1.
                LaunchedEffect(tabItem, {
                    val index = if (viewModel.selectedTab == TabItem.Sportsman) 0 else 1
                    pagerState.animateScrollToPage(index)
                }, composer, 0)
                // There is one page per feature, so an empty features list gives a pager with no
                // pages.
                val pages = viewModel.features.size
                HorizontalPager(pages,
                        Modifier
                                .constrainAs(pager) {
                                    top.linkTo(header.bottom)
                                    bottom.linkTo(bottomChooser.top)
                                    // fillToConstraints sizes the pager to the gap between the
                                    // header's bottom and the chooser's top, instead of the
                                    // pager's own measured height.
                                    height = Dimension.fillToConstraints
                                }
                                .fillMaxSize()
                                .padding(start = 16.dp, end = 16.dp),
                        pagerState, false,
                        0.dp, null, null, null, null, false, rememberComposableLambda(1871267456, true,
                        PagerContent(viewModel, coroutineScope, bottomSheetState), composer, 54),
                        composer, 0, 6, 1016)
                val chooseItems = viewModel.chooseItems
                val activeItem = viewModel.activeItems
                view.PayChooseShow(chooseItems, activeItem,
                        Modifier
                                .constrainAs(bottomChooser) {
                                    bottom.linkTo(parent.bottom)
                                }
                                .fillMaxWidth(), composer, 0)
            }
            composer.endReplaceGroup()
            // SideEffect runs onHelpersChanged only after this composition is applied, and it is
            // scheduled only when the children changed the helpers hash.
            if (scope.helpersHashCode != helpersHashCodeAfterExecution) {
                SideEffect(onHelpersChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
