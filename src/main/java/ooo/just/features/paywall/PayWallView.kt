/*
 * Draws the pay wall screen in Compose from a stream of ViewModel states and reports user actions
 * as UiEvent values on uiEvents. SetFragmentView subscribes to states with an empty starting
 * value, and ShowContent wraps ShowView in a modal bottom sheet. A coroutine scope and sheet state
 * are passed down so the policy link can open the sheet and the sheet's own callback can close it.
 * ShowView stacks a header with tabs, a pager with one page per tab, the subscription chooser and
 * the policy text, and shows an error snackbar over them. One PagerState is shared by the Tabs in
 * the header and the HorizontalPager.
 */
package ooo.just.features.paywall

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ooo.just.composeui.ui.JustTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.controls.items.IconTextView
import ooo.just.composeui.controls.snackbar.ConstraintSnackbar
import ooo.just.composeui.items.IconTextItem
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.items.ComposeItem
import ooo.just.features.paywall.items.ActiveSubItemShow
import ooo.just.features.paywall.items.BottomSheetContent
import ooo.just.features.paywall.items.NotActiveButton
import ooo.just.features.paywall.items.NotActiveSubItem
import ooo.just.features.paywall.items.SelectedSubItem
import ooo.just.features.paywall.items.TabItem
import ooo.just.features.paywall.items.Tabs
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import ooo.just.composeui.items.LabelItem
import ooo.just.features.paywall.items.LabelItemView

@Preview
@Composable
private fun PayWallPreview() {
    JustTheme {
    }
}

/**
 * states and uiEvents come from MviCoreViewCompose, the base class: states feeds the screen, and
 * uiEvents receives every user action raised here.
 */
class PayWallView : MviCoreViewCompose<PayWallView.UiEvent, PayWallView.ViewModel>() {

    /**
     * Each event is sent from one place in this class: BackClicked from the close icon, ChangeTab
     * from Tabs, ItemBuyChangeClicked from a selectable item, BuyClicked from the buy button, and
     * OnPause from onPause.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object OnPause : UiEvent()
        class ChangeTab(val tab: TabItem) : UiEvent()
        object ShowSubscriptionPolicy : UiEvent()
        class ItemBuyChangeClicked(val item: ChooserItem) : UiEvent()
        object BuyClicked : UiEvent()
    }

    /**
     * The pager shows features[page] for pages 0 until tabs.size, so features needs an entry for
     * each tab. For example, with two tabs, features must hold at least two lists.
     */
    class ViewModel(
        val tabs: List<TabItem>,
        val selectedTab: TabItem,
        val features: List<List<ComposeItem>>,
        val chooseItems: List<ChooserItem>,
        val activeItems: List<ChooserItem>,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    @Composable
    override fun SetFragmentView() {

        /**
         * This starting value is shown until states emits. It has no tabs, so the pager has zero
         * pages and never reads features. Its chooseItems list is empty, so the placeholder
         * chooser is drawn.
         */
        val viewModel by states.subscribeAsState(
            ViewModel(
                tabs = emptyList(),
                selectedTab = TabItem.Sportsman,
                features = emptyList(),
                chooseItems = emptyList(),
                activeItems = emptyList(),
                error = null,
                showInternetConnectionLoss = false
            )
        )
        ShowContent(viewModel = viewModel)
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ShowContent(viewModel: ViewModel) {

        // The sheet starts hidden. Its state is remembered across recompositions and shared with
        // ShowView, so both the policy link and the sheet can change it.
        val bottomSheetState =
            rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        // hide() and show() are suspend functions, so they need a scope. This scope is tied to the
        // composition and cancels its launched calls when the composition is left.
        val coroutineScope = rememberCoroutineScope()

        ModalBottomSheetLayout(
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp
            ),
            sheetBackgroundColor = JustTheme.colors.primary,
            sheetContent = {
                BottomSheetContent {
                    // Launched and not awaited, so the callback returns at once while the sheet
                    // animates closed.
                    coroutineScope.launch {
                        bottomSheetState.hide()
                    }
                }
            }
        ) {
            ShowView(viewModel, coroutineScope, bottomSheetState)
        }
    }


    @OptIn(
        ExperimentalMaterialApi::class,
        ExperimentalPagerApi::class
    )
    @Composable
    fun ShowView(viewModel: ViewModel, coroutineScope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {

        // The same state goes to Header's Tabs and to the pager, so both read and move the same
        // current page.
        val pagerState = rememberPagerState()

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(JustTheme.colors.onPrimary)
        ) {

            // The layout is a vertical chain built from the bottom. The policy text sits on the
            // parent's bottom, the chooser sits above the policy, and the pager fills the gap
            // between the header and the chooser.
            val (
                header,
                content,
                chooser,
                policy,
            ) = createRefs()

            Header(
                modifier = Modifier.constrainAs(header) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                tabs = viewModel.tabs,
                state = pagerState
            )

            // There is one page per tab. With an empty tab list, no page is composed.
            HorizontalPager(
                count = viewModel.tabs.size,
                state = pagerState,
                modifier = Modifier.constrainAs(content) {
                    top.linkTo(header.bottom)
                    bottom.linkTo(chooser.top)
                    // fillToConstraints sizes the pager to exactly the space between the header
                    // and the chooser. The more items the chooser shows, the shorter the pager
                    // becomes.
                    height = Dimension.fillToConstraints
                }
            ) { page ->
                PayWallTabContent(
                    items = viewModel.features[page],
                    modifier = Modifier
                )
            }

            PayChooseShow(
                chooseItems = viewModel.chooseItems,
                activeItems = viewModel.activeItems,
                modifier = Modifier.constrainAs(chooser) {
                    // The chooser is pinned only by its bottom edge, so its height comes from its
                    // own content.
                    bottom.linkTo(policy.top)
                }
            )

            // Subscription policy link, opens the bottom sheet
            Column(
                modifier = Modifier
                    .constrainAs(policy) {
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(top = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.by_using_this_app_you_agree_with_the_terms_and_privacy_policy),
                    style = JustTheme.typography.t6,
                    textAlign = TextAlign.Center,
                    color = JustTheme.colors.primary,
                )
                Text(
                    text = stringResource(R.string.how_the_subscription_policy_works),
                    style = JustTheme.typography.t6,
                    textAlign = TextAlign.Center,
                    color = JustTheme.colors.accent,
                    modifier = Modifier
                        .clickable {
                            coroutineScope.launch {
                                // Opens the policy sheet. It is closed again through the
                                // BottomSheetContent callback in ShowContent.
                                bottomSheetState.show()
                            }
                        }
                        .padding(vertical = 7.dp, horizontal = 8.dp)
                )
            }
        }

        // Connection loss takes priority over any error. With neither set, the text falls back to
        // unknown_error, but the snackbar stays hidden because of isShow below.
        val errorMessages = if(viewModel.showInternetConnectionLoss){
            stringResource(id = R.string.no_internet_connection)
        }else{
            // Branches are tried in order, so an error that is a BillingError takes the first
            // branch even if it also matches a later type. For example, a BillingError with
            // message "x" shows "x", and one with an empty message shows unknown_error.
            // BillingConnectionError, BillingItemError and BillingUserCancel show fixed texts
            // whatever their message.
            when (val error = viewModel.error) {
                null -> stringResource(id = R.string.unknown_error)
                is BillingError -> {
                    if (error.message.isNullOrEmpty()) {
                        stringResource(id = R.string.unknown_error)
                    } else {
                        error.message
                    }
                }
                is BillingConnectionError -> {
                    stringResource(id = R.string.error_billing_connection)
                }
                is BillingItemError -> {
                    stringResource(id = R.string.error_billing_item)
                }
                is BillingUserCancel -> {
                    stringResource(id = R.string.error_billing_user_cancel)
                }
                else ->{
                    if (error.message.isNullOrEmpty()) {
                        stringResource(id = R.string.unknown_error)
                    } else {
                        error.message
                    }
                }
            } ?: stringResource(id = R.string.unknown_error)
        }

        // The snackbar is visible only while an error or a connection loss is set. Clearing both
        // hides it, and its empty lambda does nothing.
        ConstraintSnackbar(
            text = errorMessages,
            isShow = viewModel.error != null || viewModel.showInternetConnectionLoss,
        ) { }
    }

    @Composable
    internal fun Header(
        modifier: Modifier,
        tabs: List<TabItem>,
        state: PagerState
    ) {
        // The Box overlays the close icon at its top-end corner and the tabs along its bottom
        // edge.
        Box(
            modifier = modifier
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_cross_gray),
                contentDescription = stringResource(R.string.just),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .clickable(
                        onClick = {
                            uiEvents.accept(UiEvent.BackClicked)
                        },
                    ),
                colorFilter = ColorFilter.tint(JustTheme.colors.primary)
            )

            // Tabs receives the shared pager state. A picked tab is reported as ChangeTab with
            // that TabItem.
            Tabs(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                tabs = tabs,
                pagerState = state,
                action = {
                    uiEvents.accept(UiEvent.ChangeTab(it))
                },
            )
        }
    }

    /**
     * Active subscriptions are listed first. If chooseItems has entries, they are followed by
     * selectable items and a buy button. Otherwise a notice, two inert placeholder items and an
     * inert button are shown.
     */
    @Composable
    internal fun PayChooseShow(
        chooseItems: List<ChooserItem>,
        activeItems: List<ChooserItem>,
        modifier: Modifier
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(JustTheme.colors.text)
                    .padding(bottom = 8.dp)
            )

            // Active items are only displayed; their click does nothing.
            if(activeItems.isNotEmpty()){
                activeItems.forEach {
                    ActiveSubItemShow(
                        item = it,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 8.dp,
                            top = 8.dp,
                            bottom = 8.dp
                        ),
                        onClick = {}
                    )
                }
            }

            if (chooseItems.isNotEmpty()) {
                chooseItems.forEach {
                    // Clicking an item sends ItemBuyChangeClicked carrying that same item.
                    SelectedSubItem(
                        item = it,
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                end = 8.dp
                            ),
                        onClick = {
                            uiEvents.accept(
                                UiEvent.ItemBuyChangeClicked(it)
                            )
                        }
                    )
                }

                // The label depends on whether any subscription is active. With no active items it
                // shows subscribe; with one or more it shows change_the_tariff. Either way, the
                // click sends BuyClicked.
                JustButton(
                    text = if (activeItems.isEmpty()) {
                        stringResource(id = R.string.subscribe)
                    } else {
                        stringResource(id = R.string.change_the_tariff)
                    },
                    onClick = { uiEvents.accept(UiEvent.BuyClicked) }
                )

            } else {
                // This branch is reached whenever chooseItems is empty, including the starting
                // ViewModel. It shows the notice above fixed placeholder items.
                IconTextView(
                    iconTextItem = IconTextItem(
                        drawableId = R.drawable.ic_attention,
                        contentId = R.string.services_are_not_available
                    ),
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                            bottom = 8.dp
                        )
                )


                // These are built on every composition. They are two Pro entries, one for a year
                // and one for a month, each with the price_is_not_available text and a sapCost of
                // 0.
                listOf(
                    ChooserItem(
                        subscriptionsType = SubscriptionsType.Pro,
                        title = R.string.one_year,
                        price = stringResource(id = R.string.price_is_not_available),
                        currencyType = CurrencyType.Sap,
                        scheduleType = ScheduleType.Year,
                        sapCost = 0f,
                    ),
                    ChooserItem(
                        subscriptionsType = SubscriptionsType.Pro,
                        title = R.string.one_month,
                        price = stringResource(id = R.string.price_is_not_available),
                        currencyType = CurrencyType.Sap,
                        scheduleType = ScheduleType.Month,
                        sapCost = 0f,
                    )
                ).forEach {
                    // Placeholder items ignore clicks, so no UiEvent is raised from this branch.
                    NotActiveSubItem(
                        item = it,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 8.dp
                        ),
                        onClick = {}
                    )
                }

                NotActiveButton(
                    text = stringResource(id = R.string.subscribe),
                    modifier = modifier
                )
            }

            // Adds 15dp of space between the chooser and the policy text below it.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(15.dp)
            )
        }
    }

    /**
     * One tab's page: its label, then its features. Other items draw nothing.
     */
    @Composable
    private fun PayWallTabContent(items: List<ComposeItem>, modifier: Modifier) {
        // Items are drawn in list order. LabelItem is matched by equality and IconTextItem by
        // type, and any other item adds an empty row.
        LazyColumn(modifier = modifier) {
            items(items) { item ->
                if (item == LabelItem) {
                    LabelItemView()
                } else if (item is IconTextItem) {
                    IconTextView(item, Modifier.padding(8.dp))
                }
            }
        }
    }

    /**
     * The base class's onPause runs first. After it, OnPause is sent so the bindings can react to
     * the fragment pausing.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        uiEvents.accept(UiEvent.OnPause)
    }
}
