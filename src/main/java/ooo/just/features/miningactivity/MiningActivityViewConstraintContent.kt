/*
 * Draws the content of a mining activity screen inside a supplied ConstraintLayoutScope: a title
 * bar at the top, a stats grid in the middle and an action button at the bottom. The class holds
 * no state of its own. It writes into state objects passed in by its caller (the content tracker,
 * composition source, start and end markers and a channel) and runs as a composable through
 * invoke(). Each pass touches the tracker, resets the scope, creates three refs, lays out the
 * children against those refs, and after composition copies end into start and signals the
 * channel. Which button appears depends first on circleState and then on buttonState.
 */
package ooo.just.features.miningactivity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.common.mining.StatsActivity

/**
 * Every constructor argument is shared with the caller, and this class only reads or writes it;
 * viewModel supplies the data and view receives user actions.
 */
class MiningActivityViewConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Unit>,
    private val end: MutableState<Unit>,
    private val viewModel: MiningActivityView.ViewModel,
    private val view: MiningActivityView,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) {
    @Composable
    operator fun invoke() {
        // The tracker is written at the start of every pass through this content.
        contentTracker.value = Unit
        // Only a source still at Unknown is moved to Content, so any value set earlier is left
        // alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is cleared before new refs are made, so each pass builds its constraints from
        // scratch rather than on top of the previous pass.
        scope.reset()
        // The grid's constraints refer to the button ref even in passes where no button is
        // composed.
        val (topAppBar, recyclerViewActivityStats, button) = scope.createRefs()
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(topAppBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleAppBar(
                showDivider = false,
                title = {
                    // Tapping the title opens the activity selection sheet
                    Text(
                        text = viewModel.miningActivity.name,
                        modifier = Modifier.clickable {
                            // show() suspends while the sheet animates, so it must run in a
                            // coroutine; the click handler itself cannot suspend.
                            coroutineScope.launch { sheetState.show() }
                        }
                    )
                },
                navigationClick = { view.onBack() }
            )
        }
        // The grid is pinned between the bottom of the app bar and the top of the button, and
        // fillToConstraints makes its height equal that gap.
        view.LazyVerticalGridStats(
            modifier = with(scope) {
                Modifier.constrainAs(recyclerViewActivityStats) {
                    top.linkTo(topAppBar.bottom)
                    bottom.linkTo(button.top)
                    height = Dimension.fillToConstraints
                }
            }
                .fillMaxSize()
                .background(JustTheme.colors.stillFill)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            list = if (viewModel.miningActivity == MiningActivity.Cycling || viewModel.miningActivity == MiningActivity.Driving) {
                viewModel.items.filter { item ->
                    item.statsActivity != StatsActivity.Steps
                }
            } else {
                viewModel.items
            },
            onClick = { view.CircleProgress(viewModel) }
        )
        // Loading and UploadDataFromBackend take priority over buttonState and show a
        // synchronization button whose click does nothing.
        if (viewModel.circleState == CircleState.Loading || viewModel.circleState == CircleState.UploadDataFromBackend) {
            JustButton(
                modifier = with(scope) {
                    Modifier.constrainAs(button) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                }.fillMaxWidth(),
                text = stringResource(R.string.synchronization),
                height = 18.sp,
                backgroundColor = JustTheme.colors.hideText,
                onClick = {}
            )
        } else {
            // Any ButtonState not matched below leaves the bottom slot empty.
            when (viewModel.buttonState) {
                // Blocked shows the same start label as Start but in the hideText color, and its
                // click goes to onBlockedClick instead of onStartClick.
                ButtonState.Blocked -> {
                    JustButton(
                        modifier = with(scope) {
                            Modifier.constrainAs(button) {
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        }.fillMaxWidth(),
                        text = stringResource(R.string.start),
                        height = 18.sp,
                        backgroundColor = JustTheme.colors.hideText,
                        onClick = { view.onBlockedClick() }
                    )
                }

                // Stop uses stopColor and forwards the click to onStopClick.
                ButtonState.Stop -> {
                    JustButton(
                        modifier = with(scope) {
                            Modifier.constrainAs(button) {
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        }.fillMaxWidth(),
                        text = stringResource(R.string.stop),
                        height = 18.sp,
                        backgroundColor = JustTheme.colors.stopColor,
                        onClick = { view.onStopClick() }
                    )
                }

                ButtonState.Start -> {
                    JustButton(
                        modifier = with(scope) {
                            Modifier.constrainAs(button) {
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        }.fillMaxWidth(),
                        text = stringResource(R.string.start),
                        height = 18.sp,
                        backgroundColor = JustTheme.colors.startColor,
                        onClick = { view.onStartClick() }
                    )
                }

                // LoadAd shows the start_training label and forwards the click to onLoadAdClick.
                ButtonState.LoadAd -> {
                    JustButton(
                        modifier = with(scope) {
                            Modifier.constrainAs(button) {
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        }.fillMaxWidth(),
                        text = stringResource(R.string.start_training),
                        height = 18.sp,
                        backgroundColor = JustTheme.colors.whiteSkyBlue,
                        onClick = { view.onLoadAdClick() }
                    )
                }

                else -> {
                    // ignore
                }
            }
        }
        // SideEffect runs only after this composition is applied. start then takes end's value,
        // and trySend signals without suspending, so a full or closed channel makes the send fail
        // instead of blocking composition.
        SideEffect {
            start.value = end.value
            channel.trySend(Unit)
        }
    }
}
