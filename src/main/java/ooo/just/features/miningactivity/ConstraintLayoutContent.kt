/*
 * Builds the body of the mining activity screen inside a ConstraintLayout scope: a title bar
 * column pinned to the top, a stats grid placed between it and a bottom button, and that button's
 * text, color and click action, which follow the view model's circle and button states. Each
 * composition resets the scope, recreates the three references and binds each child to one.
 * Afterwards it compares the helpers hash captured before the reset, to schedule onHelpersChanged
 * when it changed. Clicks are routed to small action objects that hold the view.
 */
package ooo.just.features.miningactivity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import kotlinx.coroutines.CoroutineScope

import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.common.mining.StatsActivity

/**
 * Keeps all inputs as constructor state so the instance itself can be passed as the content
 * lambda; every reference and constraint below is created on scope.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val viewModel: MiningActivityView.ViewModel,
    private val view: MiningActivityView,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : @Composable @UiComposable () -> Unit {
    @Composable
    @UiComposable
    override fun invoke() {
        // Assigns contentTracker on every composition of this content, which records for anything
        // observing that state that the constrained content was recomposed.
        contentTracker.value = Unit
        // Read before reset so the check at the end can tell whether this pass changed the scope's
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Destructuring order matters: the first reference goes to the title column, the second to
        // the stats grid and the third to the bottom button.
        val (mapRef,
            statsRef,
            buttonRef) = scope.createRefs()
        // The constrain object is remembered without a key, so the same instance is reused across
        // recompositions.
        Column(modifier = scope.constrainAs(
            Modifier,
            mapRef,
            remember { ConstrainTopToParent }
        ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back action is remembered per view, so a new one is built only when view
            // changes.
            TitleAppBar(
                null,
                false,
                onBackClick = remember(view) { TitleNavigationAction(view) },
                content = TitleAppBarContent(
                    viewModel,
                    coroutineScope,
                    sheetState
                )
            )
        }
        // Steps are not shown for cycling and driving
        val items = if (viewModel.miningActivity == MiningActivity.Cycling ||
            viewModel.miningActivity == MiningActivity.Driving
        ) {
            // For example, with Driving selected every item whose statsActivity is Steps is
            // dropped, while any other activity passes the full list through.
            viewModel.items.filterNot {
                it.statsActivity == StatsActivity.Steps
            }
        } else viewModel.items
        // The grid's constraint object is rebuilt only when mapRef or buttonRef change. Background
        // comes before padding in the chain, so the fill also covers the 16 dp insets, and the
        // bottom inset is zero.
        view.LazyVerticalGridStats(
            modifier = scope.constrainAs(
                Modifier,
                statsRef,
                remember(mapRef, buttonRef) {
                    ConstrainBetween(
                        mapRef,
                        buttonRef
                    )
                })
                .fillMaxSize()
                .background(color = JustTheme.colors.stillFill)
                .padding(
                    top = 16.dp,
                    start = 16.dp,
                    bottom = 0.dp,
                    end = 16.dp
                ),
            items = items,
            content = LazyGridStatsContent(viewModel, view)
        )
        // Loading and UploadDataFromBackend take precedence over buttonState: with circleState
        // Loading and buttonState Start, the synchronization button is still shown.
        when {
            (viewModel.circleState != CircleState.Loading &&
                    viewModel.circleState != CircleState.UploadDataFromBackend) -> {
                // If buttonState matches none of these four branches, no button is composed and
                // buttonRef gets no child.
                when {
                    // Blocked reuses the start label but uses the hideText color and its own click
                    // action.
                    viewModel.buttonState == ButtonState.Blocked -> {
                        JustButton(
                            modifier = scope.constrainAs(
                                Modifier,
                                buttonRef,
                                remember { BlockedConstrain }).fillMaxWidth(),
                            text = stringResource(id = R.string.start),
                            textColor = JustTheme.colors.hideText,
                            textSize = 18.sp,
                            onClick = remember(view) { BlockedClick(view) }
                        )
                    }
                    viewModel.buttonState == ButtonState.Stop -> {
                        JustButton(
                            modifier = scope.constrainAs(
                                Modifier,
                                buttonRef,
                                remember { StopConstrain }).fillMaxWidth(),
                            text = stringResource(id = R.string.stop),
                            textColor = JustTheme.colors.stopColor,
                            textSize = 18.sp,
                            onClick = remember(view) { StopClickAction(view) }
                        )
                    }
                    viewModel.buttonState == ButtonState.Start -> {
                        JustButton(
                            modifier = scope.constrainAs(
                                Modifier,
                                buttonRef,
                                remember { StartConstrain }).fillMaxWidth(),
                            text = stringResource(id = R.string.start),
                            textColor = JustTheme.colors.startColor,
                            textSize = 18.sp,
                            onClick = remember(view) { StartClick(view) }
                        )
                    }
                    // LoadAd shows the start-training label rather than the plain start label.
                    viewModel.buttonState == ButtonState.LoadAd -> {
                        JustButton(
                            modifier = scope.constrainAs(
                                Modifier,
                                buttonRef,
                                remember { LoadAdConstrain }).fillMaxWidth(),
                            text = stringResource(id = R.string.start_training),
                            textColor = JustTheme.colors.whiteSkyBlue,
                            textSize = 18.sp,
                            onClick = remember(view) { LoadAdClick(view) }
                        )
                    }
                }
            }
            else -> {
                // Its click action takes no view, so it is remembered without a key.
                JustButton(
                    modifier = scope.constrainAs(
                        Modifier,
                        buttonRef,
                        remember { SynchronizationConstrain }
                    ).fillMaxWidth(),
                    text = stringResource(id = R.string.synchronization),
                    textColor = JustTheme.colors.hideText,
                    textSize = 18.sp,
                    onClick = remember { SynchronizationClick }
                )
            }
        }
        // Only when the hash differs from the one read before reset does onHelpersChanged run, as
        // a side effect after this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(block = onHelpersChanged)
        }
    }
}
