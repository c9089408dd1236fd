/*
 * Renders the mining screen as a Compose view driven by an MVI state stream. SetFragmentView
 * subscribes to the inherited states, starting from a placeholder ViewModel, and hands each
 * snapshot to ShowContent, which wraps the screen in a modal bottom sheet. ViewContent lays out
 * the header cards, the activity block, the My activity link that opens the sheet and the main
 * button. It then draws the dialogs and the error snackbar, whose visibility comes only from model
 * flags. User actions and lifecycle callbacks go the other way as UiEvent values pushed into
 * uiEvents, so closing a dialog only asks the model to clear its flag.
 */
package ooo.just.features.miningactivity

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ooo.just.composeui.ui.JustTheme
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.LifecycleOwner
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ooo.just.common.R
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.items.StatsActivityItem
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.common.mining.UserLevel
import ooo.just.composeui.animation.Circle2AnimatedValueIndicator
import ooo.just.composeui.animation.Circle2LoadingIndicator
import ooo.just.composeui.animation.Circle2ValueIndicator
import ooo.just.composeui.controls.snackbar.BoxBlackSnackbar
import ooo.just.composeui.controls.button.JustButton
import androidx.compose.material.CircularProgressIndicator
import ooo.just.features.miningactivity.items.BottomSheetContent

/**
 * Each button gets an empty trailing lambda, so any callback does nothing in previews.
 */
@Preview(showBackground = true)
@Composable
private fun MiningActivityPreview() {
    JustTheme {
        Column {
            MiningButton(
                buttonState = ButtonState.Start
            ) {}
            MiningButton(
                buttonState = ButtonState.Start
            ) {}
            MiningButton(
                buttonState = ButtonState.Stop
            ) {}
            MiningButton(
                buttonState = ButtonState.Blocked
            ) {}
            MiningButton(
                buttonState = ButtonState.Stop
            ) {}
            MiningButton(
                buttonState = ButtonState.Start
            ) {}
        }
    }
}

/**
 * Shows the Blocked state on its own, twice, with the same no-op click handler as the other
 * previews.
 */
@Preview(showBackground = true)
@Composable
private fun MiningActivityPreviewUnavailable() {
    JustTheme {
        Column {
            MiningButton(
                buttonState = ButtonState.Blocked
            ) {}
            MiningButton(
                buttonState = ButtonState.Blocked
            ) {}
        }
    }
}

/**
 * The ad button, twice, as the two ad states show it.
 */
@Preview(showBackground = true)
@Composable
private fun MiningActivityPreviewAdButton() {
    JustTheme {
        Column {
            MiningButton(
                buttonState = ButtonState.LoadAd
            ) {}
            MiningButton(
                buttonState = ButtonState.LoadAd
            ) {}
        }
    }
}

/**
 * Renders a single LoadAd button; the ads error dialog is not part of this preview, since its
 * visibility comes from a ViewModel flag that previews do not supply.
 */
@Preview(showBackground = true)
@Composable
private fun MiningActivityPreviewAdError() {
    JustTheme {
        Column {
            MiningButton(
                buttonState = ButtonState.LoadAd
            ) {}
        }
    }
}

/**
 * Works as the view half of an MVI pair: it reads ViewModel snapshots from the inherited states
 * stream and writes UiEvent values to the inherited uiEvents consumer. It never changes its own
 * state; every visible change, including closing a dialog, waits for the model to emit a new
 * snapshot.
 */
class MiningActivityView : MviCoreViewCompose<MiningActivityView.UiEvent, MiningActivityView.ViewModel>() {

    /**
     * Events the screen sends to the model. Button clicks become StartClick, StopClick, ShowAd or
     * IsShowDialog(true), dialog dismissals become IsShowDialog(false) or
     * IsShowAdsErrorDialog(false), and the lifecycle overrides at the end of the class send
     * OnResume, OnPause and OnDestroy.
     */
    sealed interface UiEvent {
        data object StartClick : UiEvent
        data object StopClick : UiEvent
        /**
         * IsShowDialog and IsShowAdsErrorDialog are plain classes, not data classes, so two events
         * carrying the same flag are not equal, unlike the data objects around them.
         */
        class IsShowDialog(val isShow: Boolean) : UiEvent
        class IsShowAdsErrorDialog(val isShow: Boolean) : UiEvent
        data object BackClicked : UiEvent
        data object ShowAd : UiEvent
        data object OnResume : UiEvent
        data object OnPause : UiEvent
        data object OnDestroy : UiEvent
    }

    /**
     * Immutable snapshot of everything the screen draws. The ratio of currentTimePerDay to
     * maxTimePerDay fills the daily bar. Efficiency times factor gives the SAP points. The three
     * isShow flags open the dialogs, and error together with showInternetConnectionLoss decides
     * the snackbar text and whether it is visible.
     */
    class ViewModel(
        val buttonState: ButtonState,
        val circleState: CircleState,
        val miningActivity: MiningActivity,
        val endurance: String,
        val factor: Float,
        val efficiency: Float,
        val userLevel: UserLevel,
        val maxTimePerDay: Long,
        val currentTimePerDay: Long,
        val items: List<StatsActivityItem>,
        val isShowDialog: Boolean,
        val isShowLoader: Boolean,
        val isShowAdsErrorDialog: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Caps that turn raw values into 0–1 shares for the circle indicators; anything at or above a
     * cap is clamped to 1.
     */
    private companion object {
        /**
         * Cap for efficiency: efficiency 5500 gives a KPI share of 5500 / 11000 = 0.5.
         */
        const val MAX_KPI_POINT: Float = 11000f
        /**
         * Cap for SAP points (efficiency × factor): 750 points give a share of 750 / 1500 = 0.5.
         */
        const val MAX_SAP_POINT: Float = 1500f
    }

    @Composable
    override fun SetFragmentView() {
        // Until states emits, the screen shows this placeholder: a Loading circle, a Start button,
        // no dialogs and no snackbar. The texts are still computed from it. Efficiency 60 prints
        // as 60.00, and 60 × 0.01 prints as 0.60 SAP, while the loading circle ignores both
        // values. Each later emission replaces model and recomposes ShowContent.
        val model by states.subscribeAsState(
            ViewModel(
                ButtonState.Start,
                CircleState.Loading,
                MiningActivity.Walking,
                "00:00:00",
                0.01f,
                60f,
                UserLevel.Pro,
                1000,
                1,
                emptyList(),
                false,
                false,
                false,
                null,
                false
            )
        )
        ShowContent(model)
    }

    /**
     * Wraps the screen in a modal bottom sheet holding BottomSheetContent. The sheet starts
     * hidden, and skipHalfExpanded makes it move straight between hidden and fully expanded. The
     * sheet state and the coroutine scope are passed down so the My activity link can open it.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ShowContent(viewModel: ViewModel) {
        // The remembered value is the 300 ms tween, kept across recompositions and used as the
        // sheet's show and hide animation.
        val animationSpec = remember {
            Animatable(0f)
            TweenSpec<Float>(durationMillis = 300)
        }
        val modalSheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            animationSpec = animationSpec,
            skipHalfExpanded = true
        )
        // The scope belongs to this composition, and the suspending state.show() runs in it from a
        // plain click callback. If the screen leaves composition, the scope's coroutines are
        // cancelled.
        val scope = rememberCoroutineScope()
        ModalBottomSheetLayout(
            sheetContent = { BottomSheetContent() },
            sheetState = modalSheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            sheetBackgroundColor = JustTheme.colors.primary
        ) {
            ViewContent(viewModel, scope, modalSheetState)
        }
    }

    /**
     * Builds the screen in a ConstraintLayout as a vertical chain: header at the top, activity
     * block below it, and the main button below that. The My activity link sits on the button's
     * top edge. The dialogs and the snackbar are emitted after the layout, so they are drawn over
     * it when visible.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ViewContent(
        viewModel: ViewModel,
        scope: CoroutineScope,
        state: ModalBottomSheetState
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(JustTheme.colors.primary)
        ) {
            // refFirst is the My activity text and refSecond is the main button; the text's
            // constraints point at the button, so the two refs have to be created together.
            val (refHeader, refPager, refFirst, refSecond) = createRefs()

            // With start and end linked to the parent and width set to fillToConstraints, the
            // header spans the full layout width whatever size its content asks for.
            Box(
                modifier = Modifier.constrainAs(refHeader) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
            ) {
                MiningHeader(
                    viewModel.userLevel,
                    viewModel.circleState,
                    viewModel.efficiency,
                    viewModel.factor,
                    viewModel.endurance,
                    viewModel.maxTimePerDay,
                    viewModel.currentTimePerDay
                )
            }

            // fillMaxSize(0.5f) requests half of the available space, which sets the height of the
            // icon-and-title block. The button below is chained to this block's bottom, so
            // changing the fraction moves the button too.
            MiningActivityViewPager(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxSize(0.5f)
                    .constrainAs(refPager) {
                        top.linkTo(refHeader.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                miningActivity = viewModel.miningActivity
            )

            // Tapping the link launches state.show() in the composition scope; show suspends until
            // the 300 ms expand animation finishes or is interrupted.
            ClickableText(
                text = AnnotatedString(stringResource(id = R.string.my_activity)),
                onClick = {
                    scope.launch {
                        state.show()
                    }
                },
                modifier = Modifier
                    .background(color = JustTheme.colors.stillFill)
                    .padding(16.dp)
                    .constrainAs(refFirst) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Linking both top and bottom to the button's top edge centres the text on
                        // that edge, so it overlaps the line between the activity block and the
                        // button.
                        top.linkTo(refSecond.top)
                        bottom.linkTo(refSecond.top)
                    }
            )

            // The click handler routes on the state the button was drawn with, so a tap that
            // arrives after a new snapshot still reports the state that was on screen.
            MiningButton(
                modifier = Modifier
                    .constrainAs(refSecond) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Placed directly below the pager.
                        top.linkTo(refPager.bottom)
                    },
                buttonState = viewModel.buttonState
            ) {
                // Start and Stop become plain click events, and LoadAd asks the model for an ad.
                // Blocked does not start anything; it asks the model to open the finish dialog by
                // sending IsShowDialog(true).
                when (it) {
                    ButtonState.Start -> uiEvents.accept(UiEvent.StartClick)
                    ButtonState.Stop -> uiEvents.accept(UiEvent.StopClick)
                    ButtonState.LoadAd -> uiEvents.accept(UiEvent.ShowAd)
                    ButtonState.Blocked -> uiEvents.accept(UiEvent.IsShowDialog(true))
                }
            }

        }

        // Visibility comes only from viewModel.isShowDialog. Dismissing therefore sends
        // IsShowDialog(false), and until the model emits a snapshot with the flag cleared, the
        // dialog stays in composition.
        ShowFinishDialog(
            viewModel.isShowDialog,
            { uiEvents.accept(UiEvent.IsShowDialog(false)) }
        )

        // The loader has an empty dismiss callback, so back presses and outside taps do nothing;
        // it disappears only when the model clears isShowLoader.
        ShowLoaderDialog(viewModel.isShowLoader)

        ShowAdsAlertDialog(
            viewModel.isShowAdsErrorDialog,
            { uiEvents.accept(UiEvent.IsShowAdsErrorDialog(false)) }
        )

        // Connection loss takes priority over any error. Otherwise the error's own message is used
        // only when it is non-null and non-empty. For example, Exception("") falls back to the
        // unknown_error string, as does an error whose message is null.
        val errorMessage = if (viewModel.showInternetConnectionLoss) {
            stringResource(R.string.no_internet_connection)
        } else {
            viewModel.error?.message?.takeIf { it.isNotEmpty() }
                ?: stringResource(R.string.unknown_error)
        }

        // The snackbar shows when either an error is present or the connection is lost, which
        // matches the two sources errorMessage picks from.
        BoxBlackSnackbar(
            text = errorMessage,
            isShow = viewModel.error != null || viewModel.showInternetConnectionLoss,
            action = {
                Button(
                    onClick = {}
                ) {
                    Text(stringResource(id = R.string.close))
                }
            }
        )
    }

    /**
     * Stacks the timer-and-level card above the KPI/SAP card on the stillFill background.
     */
    @Composable
    fun MiningHeader(
        userLevel: UserLevel,
        circleState: CircleState,
        efficiency: Float,
        factor: Float,
        endurance: String,
        maxTimePerDay: Long,
        currentTimePerDay: Long
    ) {
        Column(modifier = Modifier.background(JustTheme.colors.stillFill)) {
            CardTimerLevel(userLevel, endurance, maxTimePerDay, currentTimePerDay)
            CardKpiSap(efficiency, factor, circleState)
        }
    }

    /**
     * Shows the endurance string exactly as the model formatted it, the user's level badge and
     * label, and a daily time bar built from currentTimePerDay and maxTimePerDay.
     */
    @Composable
    private fun CardTimerLevel(
        userLevel: UserLevel,
        endurance: String,
        maxTimePerDay: Long,
        currentTimePerDay: Long,
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(15.dp)
        ) {
            // Clamped to 1 once the day's time reaches the maximum, so the bar width never goes
            // negative. For example, 250 of 1000 gives 0.25, and 1200 of 1000 gives 1. A
            // maxTimePerDay of 0 also takes the clamped branch whenever currentTimePerDay is 0 or
            // more, which avoids the division.
            val progress = if (currentTimePerDay >= maxTimePerDay) 1f else currentTimePerDay.toFloat() / maxTimePerDay
            Column {
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.padding(start = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = endurance,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            style = justTypography.body1,
                        )
                        Text(
                            text = stringResource(R.string.endurance),
                            modifier = Modifier.padding(top = 2.dp),
                            style = justTypography.body2,
                        )
                    }
                    Row(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .fillMaxHeight(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This when is an expression with no else branch, so the compiler requires
                        // a branch for every UserLevel. A new level will not compile until it gets
                        // a badge here, a label below and a label in UserLevel() further down.
                        Image(
                            painter = painterResource(
                                when (userLevel) {
                                    UserLevel.Beginner -> R.drawable.ic_level_beginner
                                    UserLevel.Amateur -> R.drawable.ic_level_amateur
                                    UserLevel.Fan -> R.drawable.ic_level_fan
                                    UserLevel.Pro -> R.drawable.ic_level_profi
                                    UserLevel.Expert -> R.drawable.ic_level_expert
                                    UserLevel.Master -> R.drawable.ic_level_master
                                    UserLevel.Champion -> R.drawable.ic_level_champion
                                    UserLevel.Star -> R.drawable.ic_level_star
                                    UserLevel.Legend -> R.drawable.ic_level_legend
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(36.dp)
                        )
                        Text(
                            text = stringResource(
                                when (userLevel) {
                                    UserLevel.Beginner -> R.string.beginner
                                    UserLevel.Amateur -> R.string.amateur
                                    UserLevel.Fan -> R.string.fan
                                    UserLevel.Pro -> R.string.pro
                                    UserLevel.Expert -> R.string.expert
                                    UserLevel.Master -> R.string.master
                                    UserLevel.Champion -> R.string.champion
                                    UserLevel.Star -> R.string.star
                                    UserLevel.Legend -> R.string.legend
                                }
                            ),
                            modifier = Modifier.padding(start = 10.dp),
                            style = justTypography.body2
                        )
                    }
                }
                // Two stacked bars: a full-width grey track, and over it a blue bar whose width is
                // 1 − progress. With 250 of 1000 used, the blue bar covers 75% of the track, and
                // at the maximum it has zero width.
                Box(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                ) {
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                            .background(
                                color = JustTheme.colors.cardOutline,
                                shape = RoundedCornerShape(15.dp)
                            )
                    )
                    Spacer(
                        Modifier
                            .fillMaxWidth(1f - progress)
                            .height(10.dp)
                            .background(
                                color = JustTheme.colors.circleBlue,
                                shape = RoundedCornerShape(15.dp)
                            )
                    )
                }
            }

        }
    }

    /**
     * Draws the two-value circle for the current circleState beside the raw KPI and SAP numbers.
     * The circle gets shares clamped to 0–1, and the texts print the unclamped values.
     */
    @Composable
    private fun CardKpiSap(
        efficiency: Float,
        factor: Float,
        circleState: CircleState
    ) {
        Card(
            modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
            shape = RoundedCornerShape(15.dp)
        ) {
            Row(
                modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Example: efficiency 60 and factor 0.01 give a KPI share of 60 / 11000 ≈ 0.0055,
                // 0.6 SAP points and a SAP share of 0.6 / 1500 = 0.0004. An efficiency of 12000
                // clamps the KPI share to 1.
                val valueKpi = if (efficiency >= MAX_KPI_POINT) 1f else efficiency/ MAX_KPI_POINT //доля KPI от максимально возможного
                val valueSap = efficiency * factor //баллы SAP
                val valueSapPercent = if (valueSap >= MAX_SAP_POINT) 1f else valueSap / MAX_SAP_POINT //доля SAP поинтов от макс количеста поинтов
                Box(
                    Modifier.size(180.dp)
                ) {
                    // Mining and UploadDataFromBackend draw the same two shares, statically and
                    // animated. Loading ignores the values and shows the loading indicator
                    // instead.
                    when(circleState) {
                        CircleState.Mining -> Circle2ValueIndicator(valueKpi, valueSapPercent, 180.dp)
                        CircleState.Loading -> Circle2LoadingIndicator(180f)
                        CircleState.UploadDataFromBackend -> Circle2AnimatedValueIndicator(valueKpi, valueSapPercent, 180.dp)
                    }

                }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(id = R.string.kpi),
                            color = JustTheme.colors.hideText,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = justTypography.body2,
                        )
                        Row(
                            modifier = Modifier.padding(top = 4.dp, bottom = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_mining_kpi),
                                contentDescription = null,
                                modifier = Modifier.padding(end = 8.dp)
                            )
                            // "%.2f".format uses the default locale, so the decimal separator
                            // follows the device; 60 may print as 60.00 or 60,00.
                            Text(
                                text = "%.2f".format(efficiency),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = justTypography.body1,
                            )
                        }
                    }
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(id = R.string.sap),
                            color = JustTheme.colors.hideText,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = justTypography.body2,
                        )
                        Row(
                            modifier = Modifier.padding(top = 4.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_mining_sap),
                                contentDescription = null,
                                modifier = Modifier.padding(end = 8.dp)
                            )
                            // This is the same product as valueSap but printed unclamped. With
                            // efficiency 1000 and factor 2, the text reads 2000.00 while the
                            // circle's SAP share is capped at 1.
                            Text(
                                text = "%.2f".format(efficiency * factor),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = justTypography.body1,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A two-column grid in three parts: headerContent spanning both columns, one cell per stats
     * item, and a full-width footer text. Items fill two to a row, and the footer always starts on
     * its own row because of its two-column span.
     */
    @Composable
    fun LazyVerticalGridStats(
        modifier: Modifier,
        itemsStats: List<StatsActivityItem>,
        headerContent: @Composable () -> Unit
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item(span = { GridItemSpan(2) }) {
                headerContent()
            }
            // Lazy grids require unique keys, so two items with the same statsActivity make the
            // grid throw at runtime; each item's statsActivity must differ.
            items(
                itemsStats.size,
                key = { index -> itemsStats[index].statsActivity }
            ) { index ->
                // Each cell is the item's stats card.
                LazyGridItemContent(itemsStats)(this, index)
            }
            item(span = { GridItemSpan(2) }) {
                Text(
                    text = stringResource(id = R.string.know_about_sap),
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable(onClick = {}),
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    color = JustTheme.colors.blueText,
                    fontWeight = FontWeight.Bold,
                    style = justTypography.body2,
                )
            }
        }
    }

    /**
     * A row naming the user's level. The mining icon is aligned to the start, the your_level text
     * has the level name filled in, and an arrow is aligned to the end. All three are placed
     * inside one 38 dp tall Box, so they can overlap if the text is long.
     */
    @Composable
    private fun UserLevel(userLevel: UserLevel) {
        Box(
            modifier = Modifier
                .background(JustTheme.colors.primary)
                .padding(16.dp)
                .fillMaxWidth()
                .height(38.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.ic_mining),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.CenterStart)
                    .size(38.dp)
            )
            // The 45 dp start padding clears the 38 dp icon with a 7 dp gap, since the icon and
            // the text share the same CenterStart alignment.
            Text(
                text = stringResource(
                    R.string.your_level, stringResource(
                        when (userLevel) {
                            UserLevel.Beginner -> R.string.beginner
                            UserLevel.Amateur -> R.string.amateur
                            UserLevel.Fan -> R.string.fan
                            UserLevel.Pro -> R.string.pro
                            UserLevel.Expert -> R.string.expert
                            UserLevel.Master -> R.string.master
                            UserLevel.Champion -> R.string.champion
                            UserLevel.Star -> R.string.star
                            UserLevel.Legend -> R.string.legend
                        }
                    )
                ),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 45.dp),
                style = justTypography.body2,
            )
            Image(
                painter = painterResource(R.drawable.ic_section_arrow),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.CenterEnd)
                    .size(38.dp)
            )
        }
    }

    /**
     * A bold My activity label with 16 dp padding.
     */
    @Composable
    private fun MyActivityText() {
        Text(
            text = stringResource(id = R.string.my_activity),
            modifier = Modifier.padding(16.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            style = justTypography.body2,
        )
    }

    /**
     * Drawn only while isShowDialog is true. A back press or an outside tap calls onCancel, which
     * closes it only after the model clears the flag. The claim label is uppercased with the
     * device's default locale.
     */
    @Composable
    private fun ShowFinishDialog(
        isShowDialog: Boolean,
        onCancel: () -> Unit
    ) {
        if (isShowDialog) {
            AlertDialog(
                onDismissRequest = onCancel,
                confirmButton = {
                    Image(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "close"
                    )
                },
                text = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(280.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_finish_sap),
                            contentDescription = null,
                            modifier = Modifier
                                .align(alignment = Alignment.CenterHorizontally)
                                .size(92.dp)
                        )
                        Text(
                            text = stringResource(R.string.you_can_earn),
                            color = JustTheme.colors.circleRed,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = justTypography.body1,
                        )
                        Text(
                            "100 ${stringResource(R.string.mining_coin)}",
                            modifier = Modifier,
                            fontSize = 36.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = justTypography.body1,
                        )
                        OutlinedButton(
                            onClick = {},
                            modifier = Modifier
                                .wrapContentWidth()
                                .defaultMinSize(minWidth = 200.dp, minHeight = 56.dp)
                                .padding(top = 16.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = JustTheme.colors.stillFill,
                            ),
                            border = BorderStroke(0.dp, Color.Transparent),
                        ) {
                            Text(
                                text = stringResource(R.string.claim).uppercase(Locale.getDefault()),
                                color = JustTheme.colors.circleBlue,
                                fontWeight = FontWeight.Bold,
                                fontSize = 20.sp,
                                style = justTypography.body1,
                            )
                        }

                    }
                },
                modifier = Modifier,
                shape = RoundedCornerShape(8.dp)
            )
        }
    }

        /**
         * Drawn only while isShowLoader is true. The confirm image has zero height, so the dialog
         * shows no visible button, and the arc is fixed at 0.85 rather than following any model
         * value.
         */
        @Composable
        private fun ShowLoaderDialog(
            isShowLoader: Boolean
        ) {
            if (isShowLoader) {
                AlertDialog(
                    onDismissRequest = {},
                    confirmButton = {
                        Image(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = "close",
                            modifier = Modifier.height(0.dp)
                        )
                    },
                    text = {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(280.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.do_not_close_app_message),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally),
                                textAlign = TextAlign.Center,
                                style = justTypography.body1,
                            )
                            MiningCircularProgressView(progress = 0.85f)
                            Text(
                                text = stringResource(R.string.loading),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(bottom = 16.dp),
                                color = JustTheme.colors.blueText,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = justTypography.body1,
                            )
                        }
                    },
                    modifier = Modifier,
                    shape = RoundedCornerShape(8.dp)
                )
            }
        }

        /**
         * Drawn only while isShowAdsErrorDialog is true. The header, the message and the OK text
         * are positioned at the top, centre and bottom-end of a fixed 210 dp box. The OK text
         * calls the same onCancel as an outside tap or a back press.
         */
        @Composable
        private fun ShowAdsAlertDialog(
            isShowAdsErrorDialog: Boolean,
            onCancel: () -> Unit
        ) {
            if (isShowAdsErrorDialog) {
                AlertDialog(
                    onDismissRequest = onCancel,
                    confirmButton = {
                        Image(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = "close",
                            modifier = Modifier.height(0.dp)
                        )
                    },
                    text = {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(210.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.just_look_ads_header_error),
                                modifier = Modifier
                                    .align(Alignment.TopStart),
                                color = JustTheme.colors.circleRed,
                                fontWeight = FontWeight.Bold,
                                style = justTypography.body1,
                            )
                            Text(
                                text = stringResource(R.string.ads_load_alert),
                                modifier = Modifier
                                    .align(Alignment.CenterStart),
                                style = justTypography.body1,
                            )
                            // clickable comes before padding in the chain, so the padded area is
                            // part of the touch target as well as the text itself.
                            Text(
                                text = stringResource(R.string.ok),
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .clickable { onCancel() }
                                    .padding(top = 8.dp, end = 16.dp),
                                color = JustTheme.colors.blueText,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.End,
                                style = justTypography.body2,
                            )
                        }
                    },
                    modifier = Modifier,
                    shape = RoundedCornerShape(8.dp)
                )
            }
        }

        /**
         * Each lifecycle override runs the base handling first and then sends the matching
         * UiEvent, so the model sees resume, pause and destroy in the order the lifecycle delivers
         * them.
         */
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            uiEvents.accept(UiEvent.OnResume)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            uiEvents.accept(UiEvent.OnPause)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            uiEvents.accept(UiEvent.OnDestroy)
        }
    }

/**
 * The main action button. Its text and colour follow the button state, and a click reports the
 * state it was shown in.
 */
@Composable
private fun MiningButton(
    modifier: Modifier = Modifier,
    buttonState: ButtonState,
    onClick: (ButtonState) -> Unit
) {
    // Example: LoadAd shows the start_training label in whiteSkyBlue, while Blocked and Start
    // share the start label and differ only in colour.
    val (text, color) = when (buttonState) {
        // Blocked reads like Start, but greyed out.
        ButtonState.Blocked -> R.string.start to JustTheme.colors.hideText
        ButtonState.Stop -> R.string.stop to JustTheme.colors.stopColor
        ButtonState.Start -> R.string.start to JustTheme.colors.startColor
        ButtonState.LoadAd -> R.string.start_training to JustTheme.colors.whiteSkyBlue
    }
    // fillMaxWidth is appended to the caller's modifier, so the button spans the full available
    // width even when the caller passes its own constraints.
    JustButton(
        modifier = modifier.fillMaxWidth(),
        text = stringResource(id = text),
        contentColor = color,
        fontSize = 18.sp,
        onClick = { onClick(buttonState) }
    )
}

/**
 * The chosen activity: its icon over its title.
 */
@Composable
private fun MiningActivityViewPager(modifier: Modifier, miningActivity: MiningActivity) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(
                when (miningActivity) {
                    MiningActivity.Walking -> R.drawable.ic_walk
                    MiningActivity.Running -> R.drawable.ic_run_men
                    MiningActivity.Cycling -> R.drawable.ic_bicycle
                    MiningActivity.Driving -> R.drawable.ic_driving
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(96.dp)
        )
        Text(
            text = stringResource(
                when (miningActivity) {
                    MiningActivity.Walking -> R.string.walking
                    MiningActivity.Running -> R.string.active_training
                    MiningActivity.Cycling -> R.string.speed_training
                    MiningActivity.Driving -> R.string.driving_training
                }
            ),
            modifier = Modifier.padding(top = 8.dp),
            fontSize = 20.sp,
            style = justTypography.body1
        )
    }
}

/**
 * A circular progress arc, filled to the given fraction.
 */
@Composable
private fun MiningCircularProgressView(progress: Float) {
    // A 90 dp tall, full-width box with the arc centred in it. progress is a 0–1 fraction, so the
    // loader's 0.85 draws 85% of the circle.
    Box(Modifier.fillMaxWidth().height(90.dp)) {
        CircularProgressIndicator(
            progress = progress,
            color = JustTheme.colors.circleGreen,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
