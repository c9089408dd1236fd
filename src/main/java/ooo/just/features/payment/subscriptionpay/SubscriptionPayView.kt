/*
 * Draws the subscription paywall and reports what the user does as events. SetFragmentView turns
 * the base class's RxJava states stream into Compose state and passes each ViewModel to
 * ShowContent. ShowContent wraps the screen in a modal bottom sheet for choosing a payment method,
 * and ShowView draws the feature list, three dialogs gated by model flags, and an error snackbar.
 * Clicks never change state here: they push UiEvent values into uiEvents, and the screen changes
 * only when a new ViewModel arrives. The previews feed hand-built models through the same
 * ShowContent path.
 */
package ooo.just.features.payment.subscriptionpay

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ooo.just.composeui.items.SubscriptionLabel
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.items.ComposeItem
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ooo.just.common.R
import ooo.just.composeui.controls.snackbar.ConstraintSnackbar
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.entities.mining.PaymentType
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.domain.items.ChooserItem
import ooo.just.features.payment.subscriptionpay.items.PayChooseBottomSheetContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Free user: the Free label first, with no notice.
 */
@Preview
@Composable
private fun PayWallPreview() {
    JustTheme {
        SubscriptionPayView().ShowContent(
            previewModel(SubscriptionsType.Free)
        )
    }
}

/**
 * Existing Pro subscriber: the Pro label with the active plan.
 */
@Preview
@Composable
private fun PayWallExistPreview() {
    JustTheme {
        SubscriptionPayView().ShowContent(
            previewModel(SubscriptionsType.Pro)
        )
    }
}

/**
 * Pro user with the money dialog open; every other flag keeps its default.
 */
@Preview
@Composable
private fun PayWallMoneyDialogPreview() {
    JustTheme {
        SubscriptionPayView().ShowContent(
            previewModel(SubscriptionsType.Pro, isMoneyDialogShow = true)
        )
    }
}

/**
 * Pro subscriber with the cancel dialog shown.
 */
@Preview
@Composable
private fun PayWallExistCancelDialogPreview() {
    JustTheme {
        SubscriptionPayView().ShowContent(
            previewModel(SubscriptionsType.Pro, isCancelDialogShow = true)
        )
    }
}

/**
 * Builds a preview model holding only the subscription label for the given type, with no active
 * plans, zero cost, card payment shown and no error. Only the two dialog flags can be switched on.
 */
private fun previewModel(
    type: SubscriptionsType,
    isMoneyDialogShow: Boolean = false,
    isCancelDialogShow: Boolean = false,
) = SubscriptionPayView.ViewModel(
    features = listOf<ComposeItem>(SubscriptionLabel(type)),
    activeItems = emptyList(),
    subscriptionType = type,
    sapCost = 0f,
    isShowCardPayment = true,
    isMoneyDialogShow = isMoneyDialogShow,
    isCancelDialogShow = isCancelDialogShow,
    isSapValueDialogShow = false,
    error = null,
    showInternetConnectionLoss = false
)

/**
 * States arrive through the inherited states stream and events leave through the inherited
 * uiEvents. Beyond what Compose remembers, the class holds no screen state of its own.
 */
class SubscriptionPayView : MviCoreViewCompose<SubscriptionPayView.UiEvent, SubscriptionPayView.ViewModel>() {

    // Every user action and every resume or pause reaches the rest of the feature as one of these
    // events. BuyClicked carries a payment type only when it comes from the bottom sheet; when it
    // comes from the buy button or the money dialog, the type is null.
    sealed interface UiEvent {
        class OpenSubscriptionDialog(val paymentType: PaymentType) : UiEvent
        data object CloseSubscriptionDialog : UiEvent
        data object CloseSapDialog : UiEvent
        data object CloseFinishSubscriptionDialog : UiEvent
        data object OpenFinishSubscriptionDialog : UiEvent
        data object CancelSubscription : UiEvent
        data class BuyClicked(val paymentType: PaymentType? = null) : UiEvent
        class ItemBuyChangeClicked(val item: ChooserItem) : UiEvent
        data object BackClicked : UiEvent
        data object ShowSubscriptionPolicy : UiEvent
        data object OnResume : UiEvent
        data object OnPause : UiEvent
    }

    // A plain class without equals, so two emissions with equal fields still count as different
    // and rebuild anything remembered against them. Each isShow flag switches one dialog on, and
    // error together with showInternetConnectionLoss decides the snackbar.
    class ViewModel(
        val features: List<ComposeItem>,
        val activeItems: List<ChooserItem>,
        val subscriptionType: SubscriptionsType,
        val sapCost: Float,
        val isShowCardPayment: Boolean,
        val isMoneyDialogShow: Boolean,
        val isCancelDialogShow: Boolean,
        val isSapValueDialogShow: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    @Composable
    override fun SetFragmentView() {
        /**
         * Until states first emits, the screen renders this empty state with no subscription and
         * every dialog closed.
         */
        val viewModel: ViewModel by this.states.subscribeAsState(
            initial = ViewModel(
                features = emptyList(),
                activeItems = emptyList(),
                subscriptionType = SubscriptionsType.NoSubscription,
                sapCost = 0f,
                isShowCardPayment = false,
                isMoneyDialogShow = false,
                isCancelDialogShow = false,
                isSapValueDialogShow = false,
                error = null,
                showInternetConnectionLoss = false
            )
        )
        /**
         * Each new emission recomposes the whole content with the latest model.
         */
        ShowContent(viewModel = viewModel)
    }

    // Public so previews can render a fixed model without going through the states stream.
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ShowContent(viewModel: ViewModel) {

        val animationSpec = remember {
            Animatable(0f)
            TweenSpec<Float>(durationMillis = 300)
        }
        // The sheet starts hidden and skips the half-expanded stop, so it moves only between
        // hidden and fully shown, using the 300 ms tween built above.
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            animationSpec = animationSpec,
            skipHalfExpanded = true
        )
        // Showing and hiding the sheet are suspending calls, so clicks launch them in this scope,
        // which lives as long as this composable.
        val scope = rememberCoroutineScope()

        // The list screen is the sheet's background content. The sheet itself offers payment
        // methods, using the model's card flag and cost.
        ModalBottomSheetLayout(
            sheetContent = {
                PayChooseBottomSheetContent(
                    isShowCardPayment = viewModel.isShowCardPayment,
                    sapCost = viewModel.sapCost,
                    onPayClick = {
                        scope.launch { sheetState.hide() }
                        if (viewModel.subscriptionType != SubscriptionsType.Free &&
                            it != PaymentType.JustFunds
                        ) {
                            // The sheet starts hiding without waiting, and then the choice is
                            // routed. A non-Free user choosing any method other than JustFunds
                            // gets OpenSubscriptionDialog carrying that method. A Free user, or
                            // anyone choosing JustFunds, gets BuyClicked with the chosen type. For
                            // example, a Pro user picking JustFunds sends BuyClicked(JustFunds).
                            this@SubscriptionPayView.uiEvents.accept(UiEvent.OpenSubscriptionDialog(it))
                        } else {
                            this@SubscriptionPayView.uiEvents.accept(UiEvent.BuyClicked(it))
                        }
                    }
                )
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            ),
            sheetBackgroundColor = JustTheme.colors.primary,
            content = { this.ShowView(viewModel = viewModel, scope, sheetState) }
        )
    }

    // Everything drawn here depends only on the model. The list fills the layout, and the dialogs
    // and the snackbar drawn after it appear only while their flags or error are set.
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ShowView(viewModel: ViewModel, scope: CoroutineScope, state: ModalBottomSheetState) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(JustTheme.colors.onPrimary)
        ) {
            // Called as an extension, so the list runs inside the ConstraintLayout scope, though
            // it simply fills the whole layout.
            this.constraintContent(viewModel, scope, state)
        }

        // With these callbacks, agreeing or dismissing sends BuyClicked without a payment type,
        // and the cancel-labelled button sends CloseSubscriptionDialog.
        this.ShowMoneyDialog(
            isShowDialog = viewModel.isMoneyDialogShow,
            onCancel = { this.uiEvents.accept(UiEvent.BuyClicked()) },
            onOk = { this.uiEvents.accept(UiEvent.CloseSubscriptionDialog) }
        )

        // Here the cancel-labelled button sends CancelSubscription, while the save_subscription
        // button or a dismiss only sends CloseFinishSubscriptionDialog.
        this.ShowFinishDialog(
            isShowDialog = viewModel.isCancelDialogShow,
            onCancel = { this.uiEvents.accept(UiEvent.CloseFinishSubscriptionDialog) },
            onOk = { this.uiEvents.accept(UiEvent.CancelSubscription) }
        )

        // The single OK button and a dismiss both send CloseSapDialog.
        this.ShowSapValueDialog(
            isShowDialog = viewModel.isSapValueDialogShow,
            onOk = { this.uiEvents.accept(UiEvent.CloseSapDialog) }
        )

        // Internet loss outranks any error. Otherwise the branches are tested in order, so the
        // first matching error type picks the text. A BillingError uses its own message unless
        // that message is null or empty, and the three specific billing errors map to fixed
        // strings. Any other throwable falls back to its message or to the unknown-error string,
        // and the trailing elvis covers a null from any branch. For example, a BillingError with
        // an empty message shows unknown_error, and a BillingItemError shows error_billing_item.
        val message = if (viewModel.showInternetConnectionLoss) stringResource(id = R.string.no_internet_connection) else {
            when (viewModel.error) {
                null -> stringResource(id = R.string.unknown_error)
                is BillingError -> if (viewModel.error.message.isNullOrEmpty()) stringResource(id = R.string.unknown_error) else (viewModel.error).message
                is BillingConnectionError -> stringResource(id = R.string.error_billing_connection)
                is BillingItemError -> stringResource(id = R.string.error_billing_item)
                is BillingUserCancel -> stringResource(id = R.string.error_billing_user_cancel)
                else -> if (viewModel.error?.message.isNullOrEmpty()) stringResource(id = R.string.unknown_error) else viewModel.error?.message
            } ?: stringResource(id = R.string.unknown_error)
        }
        // Shown for any error or for connection loss. With neither, the computed text is
        // unknown_error but the snackbar stays hidden. Its click does nothing.
        ConstraintSnackbar(
            text = message,
            isShow = viewModel.error != null || viewModel.showInternetConnectionLoss
        ) { }
    }

    /**
     * The screen's list of labels, features and plan choosers, filling the layout.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ConstraintLayoutScope.constraintContent(
        viewModel: ViewModel,
        scope: CoroutineScope,
        state: ModalBottomSheetState
    ) {
        // Keyed on the model, so each new emission builds a fresh list builder whose callbacks
        // read that model.
        val content = remember(viewModel, scope, state) {
            SubscriptionListBuilder(viewModel, this@SubscriptionPayView, scope, state)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(), state = rememberLazyListState(), content = content
        )
    }

    // Labels and callbacks are crossed here. The cancel-text confirm button calls onOk, while the
    // agree-text dismiss button and any outside dismiss call onCancel.
    @Composable
    fun ShowMoneyDialog(isShowDialog: Boolean, onCancel: () -> Unit, onOk: () -> Unit) {
        if (isShowDialog) {
            val shape = RoundedCornerShape(8.dp)
            AlertDialog(
                onDismissRequest = onCancel,
                confirmButton = {
                    Text(
                        text = stringResource(id = R.string.cancel),
                        modifier = Modifier
                            .padding(end = 24.dp, bottom = 26.dp)
                            .clickable { onOk() },
                        color = JustTheme.colors.onPrimary,
                        style = justTypography.body2
                    )
                },
                modifier = Modifier,
                dismissButton = {
                    Text(
                        text = stringResource(id = R.string.i_agree),
                        modifier = Modifier
                            .padding(end = 44.dp, bottom = 26.dp)
                            .clickable { onCancel() },
                        color = JustTheme.colors.blueText,
                        style = justTypography.body2,
                        fontWeight = FontWeight.Bold
                    )
                },
                text = {
                    Text(
                        stringResource(id = R.string.remember_money_after_subs),
                        style = justTypography.body2,
                        color = JustTheme.colors.onPrimary
                    )
                },
                shape = shape
            )
        }
    }

    // Same layout as the money dialog. The cancel-text confirm button calls onOk, while the
    // save_subscription button and any outside dismiss call onCancel, with the warning text shown
    // above.
    @Composable
    fun ShowFinishDialog(isShowDialog: Boolean, onCancel: () -> Unit, onOk: () -> Unit) {
        if (isShowDialog) {
            val shape = RoundedCornerShape(8.dp)
            AlertDialog(
                onDismissRequest = onCancel,
                confirmButton = {
                    Text(
                        text = stringResource(id = R.string.cancel),
                        modifier = Modifier
                            .padding(end = 24.dp, bottom = 26.dp)
                            .clickable { onOk() },
                        color = JustTheme.colors.onPrimary,
                        style = justTypography.body2
                    )
                },
                modifier = Modifier,
                dismissButton = {
                    Text(
                        text = stringResource(id = R.string.save_subscription),
                        modifier = Modifier
                            .padding(end = 44.dp, bottom = 26.dp)
                            .clickable { onCancel() },
                        color = JustTheme.colors.blueText,
                        style = justTypography.body2,
                        fontWeight = FontWeight.Bold
                    )
                },
                text = {
                    Text(
                        stringResource(id = R.string.save_subscription_warning),
                        style = justTypography.body2,
                        color = JustTheme.colors.onPrimary
                    )
                },
                shape = shape
            )
        }
    }

    // A one-button dialog whose OK button and outside dismiss both call onOk.
    @Composable
    fun ShowSapValueDialog(isShowDialog: Boolean, onOk: () -> Unit) {
        if (isShowDialog) {
            val shape = RoundedCornerShape(8.dp)
            AlertDialog(
                onDismissRequest = onOk,
                confirmButton = {
                    Text(
                        text = stringResource(id = R.string.ok),
                        modifier = Modifier
                            .padding(end = 24.dp, bottom = 26.dp)
                            .clickable { onOk() },
                        color = JustTheme.colors.blueText,
                        style = justTypography.body2
                    )
                },
                modifier = Modifier,
                text = {
                    Text(
                        stringResource(id = R.string.cost_summary_description),
                        style = justTypography.body2,
                        color = JustTheme.colors.onPrimary
                    )
                },
                shape = shape
            )
        }
    }

    // The base handler runs first, and then the resume is reported as an event; onPause does the
    // same for pausing.
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        this.uiEvents.accept(UiEvent.OnResume)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        this.uiEvents.accept(UiEvent.OnPause)
    }
}
