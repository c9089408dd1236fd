/*
 * Renders a wallet screen from a stream of ViewModel states and sends user actions back as UiEvent
 * values through the inherited uiEvents consumer. SetFragmentView turns the Rx states stream into
 * Compose state and hands each model to ShowContent. ShowContent wraps the screen in a modal
 * bottom sheet and chooses the sheet's content from the model's flags. ViewContent builds the
 * scrolling list: header, withdraw card, tariff button or promo banner, divider, then history, an
 * empty state or loading rows. One ModalBottomSheetState and one coroutine scope are created in
 * ShowContent and passed down, so the list, the withdraw card and the sheet callbacks all open and
 * close the same sheet; paging and resume or pause also arrive as events.
 */
package ooo.just.features.wallet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ooo.just.common.R
import ooo.just.common.utilits.format
import ooo.just.composeui.controls.snackbar.BoxBlackSnackbar
import ooo.just.composeui.extension.lastItemIndex
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.items.ComposeItem
import ooo.just.features.wallet.ComposableSingletonsWalletViewKt.EmptyHistoryItem
import ooo.just.features.wallet.ComposableSingletonsWalletViewKt.ListDivider
import ooo.just.features.wallet.ComposableSingletonsWalletViewKt.LoadingItem
import ooo.just.features.wallet.ComposableSingletonsWalletViewKt.LoadingMoreFooter
import ooo.just.features.wallet.ComposableSingletonsWalletViewKt.LoadingMoreItem
import ooo.just.features.wallet.ComposableSingletonsWalletViewKt.blackSnackbarAction
import ooo.just.features.wallet.items.BannerPromo
import ooo.just.features.wallet.items.BottomSheetContent
import ooo.just.features.wallet.items.BottomSheetExchangeSAP
import ooo.just.features.wallet.items.BottomSheetIntegrationCompleted
import ooo.just.features.wallet.items.CountDownTimerJust
import ooo.just.features.wallet.items.WhiteClickedCard

/**
 * MVI-style view: it only renders the ViewModel it receives and reports UiEvent values, leaving
 * every state change to whoever consumes the events and emits on states.
 */
class WalletView : MviCoreViewCompose<WalletView.UiEvent, WalletView.ViewModel>() {

    @Composable
    override fun SetFragmentView() {
        // subscribeAsState shows this placeholder model until the stream emits its first value,
        // with an empty history, no loading flags and NoSubscription, and it disposes the
        // subscription when the view leaves composition.
        val model = states.subscribeAsState(
            WalletView.ViewModel(
                sap = 0f,
                sapToWithdraw = 0f,
                isBottomSheetWithdrawDescriptionShow = false,
                isBottomSheetTwigseIntegrationCompleted = false,
                withdrawPercent = "",
                courseSAPToUSD = "",
                sapToTwg = 0.001f,
                sapToUsd = 0.001f,
                dateTime = "",
                timerPercent = 0.5f,
                canWithdrawToken = false,
                subscriptionsType = SubscriptionsType.NoSubscription,
                historyItems = emptyList(),
                isMoreLoading = false,
                limit = 10,
                isLoading = false,
                error = null,
                showInternetConnectionLoss = false
            )
        )

        // Each new emission replaces model.value and recomposes the whole screen from that single
        // model.
        ShowContent(viewModel = model.value)
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ShowContent(viewModel: ViewModel) {
        // The remembered value is the block's last expression, the 300 ms TweenSpec, so sheet show
        // and hide animations run for 300 ms.
        val animationSpec = remember {
            Animatable(0f)
            TweenSpec<Float>(durationMillis = 300)
        }
        // The sheet starts hidden, and with skipHalfExpanded set, show() moves it straight to
        // fully expanded.
        val bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            animationSpec = animationSpec,
            skipHalfExpanded = true
        )
        // show() and hide() are suspend functions, so click lambdas and the sheet content launch
        // them in this composition-bound scope.
        val coroutineScope = rememberCoroutineScope()
        // The list state is created here and passed down so the paging effects in ViewContent read
        // and scroll the same list.
        val state = rememberLazyListState()

        // Sheet content is picked in priority order: the integration-completed notice, then the
        // exchange offer for unpaid subscriptions, then the countdown details when dateTime is
        // set; otherwise the sheet hides itself.
        ModalBottomSheetLayout(
            sheetContent = {
                if (viewModel.isBottomSheetTwigseIntegrationCompleted) {
                    // Its close callback hides the sheet first and then sends
                    // CloseTwigseIntegrationComplete, so the model can drop the flag that keeps
                    // this branch selected.
                    BottomSheetIntegrationCompleted(
                        {
                            coroutineScope.launch { bottomSheetState.hide() }
                            uiEvents.accept(UiEvent.CloseTwigseIntegrationComplete)
                        })
                } else if (!viewModel.subscriptionsType.isPaid()) {
                    // Taken whenever isPaid() is false for the current type, and its only action
                    // is the same SubscribeClicked event used by the tariff button and banner.
                    BottomSheetExchangeSAP({ uiEvents.accept(UiEvent.SubscribeClicked) })
                } else {
                    if (viewModel.dateTime.isNotEmpty()) {
                        // The three trailing lambdas are, in order, the info action, the subscribe
                        // action and the close action; only the close action touches the sheet, by
                        // hiding it.
                        BottomSheetContent(
                            true,
                            viewModel.withdrawPercent,
                            viewModel.courseSAPToUSD,
                            viewModel.dateTime,
                            viewModel.timerPercent,
                            {
                                uiEvents.accept(UiEvent.InfoClicked)
                            }, { uiEvents.accept(UiEvent.SubscribeClicked) }, {
                                coroutineScope.launch { bottomSheetState.hide() }
                            })
                    } else {
                        // A paid user with no countdown has no sheet content here, so an open
                        // sheet is hidden again.
                        coroutineScope.launch { bottomSheetState.hide() }
                    }
                }
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            sheetBackgroundColor = JustTheme.colors.primary,
            content = {
                ViewContent(
                    model = viewModel,
                    coroutineScope = coroutineScope,
                    bottomSheetState = bottomSheetState,
                    state = state
                )
            }
        )
    }

    /**
     * Hosts the paging effects, the effects that open the withdraw-description sheet, the lazy
     * list and the error snackbar; model is the current render's state.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
    @Composable
    private fun ViewContent(
        model: ViewModel,
        coroutineScope: CoroutineScope,
        bottomSheetState: ModalBottomSheetState,
        state: LazyListState
    ) {

        // Request the next page once the last list item becomes visible
        LaunchedEffect(key1 = state.lastItemIndex()) {
            // The effect restarts whenever the last visible index changes. Example: with 14 items
            // in the list and index 13 visible, 13 >= 14 - 1 holds, and the event is sent only if
            // no full or page load is running, so one request is not repeated while a page loads.
            val lastVisibleItemIndex = state.lastItemIndex()
            if (lastVisibleItemIndex != null &&
                !model.isLoading &&
                !model.isMoreLoading &&
                lastVisibleItemIndex >= state.layoutInfo.totalItemsCount - 1
            ) {
                uiEvents.accept(UiEvent.LoadMoreRequested)
            }
        }
        // Keyed on isMoreLoading, so it runs each time a page load starts or ends, but acts only
        // when it ends.
        LaunchedEffect(key1 = model.isMoreLoading) {
            if (!model.isMoreLoading) {
                val lastVisibleItemIndex = state.lastItemIndex()
                if (lastVisibleItemIndex != null) {
                    // Example: 20 history items with index 22 last visible gives 20 + 5 - 22 = 3,
                    // inside 0..5, so the list jumps to index 24. The items before the history
                    // count three or four depending on the subscription type, so this offset lands
                    // near the end of the history.
                    val diffHis = (model.historyItems.size + 5 - lastVisibleItemIndex)
                    if (diffHis in 0..5) {
                        state.scrollToItem(
                            index = model.historyItems.size + 4,
                            scrollOffset = 0
                        )
                    }
                }
            }
        }

        // Only written by the delayed effect below, when the sheet is visible.
        val rememberSheetState = remember { mutableStateOf(ModalBottomSheetValue.Hidden) }
        // Both effects are keyed on Unit, so they run once each time this flag turns true, not on
        // every recomposition while it stays true.
        if (model.isBottomSheetWithdrawDescriptionShow) {
            LaunchedEffect(key1 = Unit, block = {
                coroutineScope.launch {
                    bottomSheetState.show()
                }
            })
            // After 200 ms, giving the show animation time to start, WithdrawTestClick is sent
            // whether or not the sheet became visible; only the visible case also records
            // Expanded.
            LaunchedEffect(Unit) {
                delay(200)
                if (bottomSheetState.isVisible) {
                    if (rememberSheetState.value != ModalBottomSheetValue.Expanded)
                        rememberSheetState.value = ModalBottomSheetValue.Expanded
                    uiEvents.accept(UiEvent.WithdrawTestClick)
                } else {
                    uiEvents.accept(UiEvent.WithdrawTestClick)
                }
            }
        }

        // Item order matters to the index arithmetic in the effects above: header, withdraw card,
        // optional tariff button or banner, divider, history rows, then the optional footer.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(JustTheme.colors.primary),
            state = state
        ) {
            // A full load replaces the whole list with one loading row, and the paging effect also
            // skips requests while isLoading is true.
            if (model.isLoading) {
                item {
                    LoadingItem()
                }
            } else {

                // Fixed 210 dp height on the onPrimary background; the withdraw card below
                // continues that background with its own 42 dp band.
                item {
                    Header(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(210.dp)
                            .background(JustTheme.colors.onPrimary),
                        sap = model.sap,
                        sapToWithdraw = model.sapToWithdraw,
                        sapToTwg = model.sapToTwg,
                        sapToUsd = model.sapToUsd,
                        dateTime = model.dateTime,
                        timerPercent = model.timerPercent,
                        subscriptionsType = model.subscriptionsType
                    )
                }

                item {
                    WhiteButtonWithBlackAndWhite(model, coroutineScope, bottomSheetState)
                }

                // Free users get the change-tariff button and NoSubscription users get the promo
                // banner; any other type gets neither, which removes one item before the history.
                if (model.subscriptionsType == SubscriptionsType.Free) {
                    item {
                        ChangeTariffButton(
                            stringResource(R.string.change_the_tariff),
                            onClick = {
                                uiEvents.accept(UiEvent.SubscribeClicked)
                            }
                        )
                    }
                }
                if (model.subscriptionsType == SubscriptionsType.NoSubscription) {
                    item {
                        BannerPromo(
                            modifier = Modifier.padding(6.dp),
                            onClick = {
                                uiEvents.accept(UiEvent.SubscribeClicked)
                            }
                        )
                    }
                }

                item {
                    ListDivider()
                }

                // With no history, a page load in progress shows its loading row above the
                // empty-state row instead of replacing it.
                if (model.historyItems.isEmpty()) {
                    if (model.isMoreLoading) {
                        item {
                            LoadingMoreItem()
                        }
                    }
                    item {
                        EmptyHistoryItem()
                    }
                } else {
                    // WalletItemContent receives the whole list and this view, and its result is
                    // called with the item scope and the row index for every history row.
                    items(
                        count = model.historyItems.size,
                        itemContent = { index ->
                            WalletItemContent(model.historyItems, this@WalletView)(this, index)
                        }
                    )
                }

                // Restricted to a non-empty history because the empty case already shows
                // LoadingMoreItem above.
                if (model.isMoreLoading && model.historyItems.isNotEmpty()) {
                    item {
                        LoadingMoreFooter()
                    }
                }
            }
        }

        // Text priority is: lost connection, then a non-empty error message, then the generic
        // unknown-error string; the snackbar is visible when either an error is present or the
        // connection is lost.
        BoxBlackSnackbar(
            text = if (model.showInternetConnectionLoss) {
                stringResource(R.string.no_internet_connection)
            } else if (model.error != null && !model.error.message.isNullOrEmpty()) {
                model.error.message ?: stringResource(R.string.unknown_error)
            } else {
                stringResource(R.string.unknown_error)
            },
            isShow = model.error != null || model.showInternetConnectionLoss,
            action = {
                blackSnackbarAction()
            }
        )
    }

    /**
     * Lays out the subscription icon, the sap balance with its two conversions, and either the
     * withdrawable amount or a countdown, depending on dateTime.
     */
    @Composable
    private fun Header(
        modifier: Modifier,
        sap: Float,
        sapToWithdraw: Float,
        sapToTwg: Float,
        sapToUsd: Float,
        dateTime: String,
        timerPercent: Float,
        subscriptionsType: SubscriptionsType?
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 25.dp, end = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Used as an expression with no else branch, so the compiler requires every
            // SubscriptionsType value to be covered; null gets the same icon as NoSubscription.
            val summary = when (subscriptionsType) {
                null -> painterResource(id = R.drawable.ic_no_subscription)
                SubscriptionsType.NoSubscription -> painterResource(id = R.drawable.ic_no_subscription)
                SubscriptionsType.Free -> painterResource(id = R.drawable.ic_look)
                SubscriptionsType.Step -> painterResource(id = R.drawable.ic_step)
                SubscriptionsType.Run -> painterResource(id = R.drawable.ic_run)
                SubscriptionsType.Drive -> painterResource(id = R.drawable.ic_drive)
                SubscriptionsType.Work -> painterResource(id = R.drawable.ic_work)
                SubscriptionsType.Fitness -> painterResource(id = R.drawable.ic_fitness)
                SubscriptionsType.Pro -> painterResource(id = R.drawable.ic_pro)
            }
            // Tapping the subscription icon sends WithdrawTestClick, the same event the
            // withdraw-description effect sends.
            Image(
                painter = summary,
                contentDescription = stringResource(id = R.string.just),
                modifier = Modifier.padding(top = 16.dp).height(24.dp).align(Alignment.End).clickable {
                    uiEvents.accept(UiEvent.WithdrawTestClick)
                }
            )
            Row(modifier = Modifier.padding(top = 32.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_sap_light),
                    contentDescription = stringResource(id = R.string.just),
                    modifier = Modifier.size(30.dp)
                )
                Text(
                    text = sap.toString(), modifier = Modifier.padding(start = 8.dp),
                    style = justTypography.body1,
                    color = JustTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    fontSize = 30.sp
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Both conversions multiply the balance by a rate and then apply format(2); with
                // the placeholder rate 0.001 and a balance of 1500, each product is 1.5 before
                // formatting.
                Text(
                    text = stringResource(id = R.string.rate, (sap * sapToTwg).format(2)),
                    modifier = Modifier.padding(top = 4.dp, start = 3.dp),
                    style = justTypography.caption,
                    color = JustTheme.colors.primary
                )
                Text(
                    text = stringResource(id = R.string.divider_sleh),
                    modifier = Modifier.padding(top = 4.dp, start = 3.dp),
                    style = justTypography.caption,
                    color = JustTheme.colors.gray
                )
                Text(
                    text = stringResource(id = R.string.rate_to_usd, (sap * sapToUsd).format(2)),
                    modifier = Modifier
                        .padding(top = 4.dp, start = 3.dp)
                        .border(
                            width = 1.dp,
                            brush = SolidColor(JustTheme.colors.primary),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    style = justTypography.caption,
                    color = JustTheme.colors.primary
                )
            }
            // An empty dateTime means no countdown is running, so the withdrawable amount with the
            // success mark is shown; otherwise the timer is shown with timerPercent as its
            // progress.
            if (dateTime.isEmpty()) {
                Row(modifier = Modifier.padding(top = 26.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = sapToWithdraw.toString(),
                        style = justTypography.body2,
                        color = JustTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_sap_light),
                        contentDescription = stringResource(id = R.string.just),
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(20.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.available_for_output),
                        modifier = Modifier.padding(start = 4.dp),
                        style = justTypography.body2,
                        color = JustTheme.colors.gray
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_success),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 8.dp).size(16.dp)
                    )
                }
            } else {
                CountDownTimerJust(
                    modifier = Modifier.padding(top = 10.dp).fillMaxWidth(),
                    dateTime = dateTime,
                    percent = timerPercent
                )
            }
        }
    }

    /**
     * The 42 dp onPrimary band sits behind the top of the card, so the card straddles the edge
     * between the header colour and the list background.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun WhiteButtonWithBlackAndWhite(model: ViewModel, coroutineScope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(42.dp)
                    .background(JustTheme.colors.onPrimary)
            )
            WhiteClickedCard(
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 16.dp, vertical = 8.dp),
                title = stringResource(id = R.string.withdraw),
                drawableId = R.drawable.ic_wallet_black,
                onClick = {
                    if (model.dateTime.isEmpty() && model.subscriptionsType.isPaid()) {
                        uiEvents.accept(UiEvent.WithdrawClicked)
                    } else {
                        coroutineScope.launch { bottomSheetState.show() }
                    }
                }
            )
        }
    }

    /**
     * Full-width lime button at least 60 dp tall; the icon defaults to ic_contact_sync and is
     * tinted onPrimary to match the label.
     */
    @Composable
    private fun ChangeTariffButton(
        text: String, iconResId: Int = R.drawable.ic_contact_sync, onClick: () -> Unit
    ) {
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .fillMaxWidth()
                .defaultMinSize(minHeight = 60.dp)
                .clip(RoundedCornerShape(20.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = JustTheme.colors.lime,
                contentColor = JustTheme.colors.primary
            )
        ) {
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(JustTheme.colors.onPrimary)
                )
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 8.dp),
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.5.sp,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = JustTheme.colors.onPrimary
                )
            }
        }
    }

    /**
     * The promo banner that stands in an empty history opens the subscriptions, as the one above
     * the list does.
     */
    fun openSupport() {
        uiEvents.accept(UiEvent.SubscribeClicked)
    }

    /**
     * Sealed, so a handler's when over these events can be checked for exhaustiveness; data
     * objects compare by type and print their names.
     */
    sealed interface UiEvent {
        data object BackClicked : UiEvent
        data object InfoClicked : UiEvent
        data object WithdrawClicked : UiEvent
        data object WithdrawTestClick : UiEvent
        data object SubscribeClicked : UiEvent
        data object LoadMoreRequested : UiEvent
        data object GoToSubscriptionList : UiEvent
        data object CloseTwigseIntegrationComplete : UiEvent
        data object MiningClicked : UiEvent
        data object ChallengesClicked : UiEvent
        data object OnResume : UiEvent
        data object OnPause : UiEvent
    }

    /**
     * All state for one render; dateTime also works as a switch, and when it is empty the header
     * shows the withdrawable amount and the withdraw card sends WithdrawClicked instead of opening
     * the sheet.
     */
    class ViewModel(
        val sap: Float,
        val sapToWithdraw: Float,
        val isBottomSheetWithdrawDescriptionShow: Boolean,
        val isBottomSheetTwigseIntegrationCompleted: Boolean,
        val withdrawPercent: String,
        val courseSAPToUSD: String,
        val sapToTwg: Float,
        val sapToUsd: Float,
        val dateTime: String,
        val timerPercent: Float,
        val canWithdrawToken: Boolean,
        val subscriptionsType: SubscriptionsType,
        val historyItems: List<ComposeItem>,
        val isMoreLoading: Boolean,
        val limit: Int,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Calls the base class first, then reports the resume as an event so the consumer can react to
     * the screen returning.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        uiEvents.accept(UiEvent.OnResume)
    }

    /**
     * Mirrors onResume: the base pause handling runs before OnPause is sent.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        uiEvents.accept(UiEvent.OnPause)
    }

}
