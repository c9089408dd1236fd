/*
 * Draws the subscription result screen in Compose and turns taps and lifecycle changes into
 * UiEvents. SetFragmentView collects the states stream as Compose state and passes each ViewModel
 * to ViewContent. ViewContent draws one page below an app bar and lays a snackbar over it for
 * errors or lost connection. The pages share ResultPage for layout and differ only in image, texts
 * and buttons. Every button and the back arrow report through uiEvents.accept, so the page
 * composables keep no state of their own and work with their default no-op callbacks.
 */
package ooo.just.features.subscriptionresult

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.controls.snackbar.BoxBlackSnackbar
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.SubscriptionsType

@Composable
private fun SubscriptionResultCancelPreview() {
    JustTheme {
        CancelPage()
    }
}

@Composable
private fun SubscriptionResultConfirmPreview() {
    JustTheme {
        ConfirmPage(subscriptionTitle = "ul")
    }
}

@Composable
private fun SubscriptionResultLoadingPreview() {
    JustTheme {
        SubscriptionResultLoading()
    }
}

@Composable
private fun SubscriptionResultErrorListPreview() {
    JustTheme {
        ErrorPage()
    }
}

/**
 * The outcome of a purchase: a loader while the payment is pending, then the confirmed or the
 * cancelled page. A failed load shows the retry page instead.
 */
class SubscriptionResultView : MviCoreViewCompose<SubscriptionResultView.UiEvent, SubscriptionResultView.ViewModel>() {

    /**
     * The snapshot the screen is drawn from. subscriptionsType is used only for the confirm page
     * title, and error and offline only feed the snackbar.
     */
    class ViewModel(
        val subscriptionsType: SubscriptionsType,
        val subscriptionStatus: SubscriptionStatus,
        val isFailedLoaded: Boolean,
        val error: Throwable?,
        val offline: Boolean,
    )

    /**
     * Events pushed into uiEvents: OnResume and OnPause come from the lifecycle callbacks below,
     * and the rest come from taps on the pages and the app bar.
     */
    sealed interface UiEvent {
        data object Ready : UiEvent
        data object OnRefresh : UiEvent
        data object BackClicked : UiEvent
        data object SendEmail : UiEvent
        data object OnResume : UiEvent
        data object OnPause : UiEvent
    }

    @Composable
    override fun SetFragmentView() {
        // Until states emits, the screen starts as Loading with no failure, no error and online,
        // so the first frame shows the loader rather than a result or the snackbar.
        val viewModel by states.subscribeAsState(
            ViewModel(SubscriptionsType.NoSubscription, SubscriptionStatus.Loading, false, null, false)
        )
        ViewContent(viewModel)
    }

    @Composable
    fun ViewContent(viewModel: ViewModel) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(JustTheme.colors.primary)
        ) {
            // The back arrow sends the same BackClicked as the done button on the cancel page.
            TitleAppBar(onBackClick = { uiEvents.accept(UiEvent.BackClicked) }) { }
            when {
                // Branches are checked in order, so a failed load shows the retry page whatever
                // the status is. Confirm is reached only through else, so any status that is
                // neither Loading nor Cancel gets the confirm page.
                viewModel.isFailedLoaded -> ErrorPage { uiEvents.accept(UiEvent.OnRefresh) }
                viewModel.subscriptionStatus == SubscriptionStatus.Loading -> SubscriptionResultLoading()
                viewModel.subscriptionStatus == SubscriptionStatus.Cancel -> CancelPage(
                    onSupportClick = { uiEvents.accept(UiEvent.SendEmail) },
                    onBackClick = { uiEvents.accept(UiEvent.BackClicked) }
                )
                else -> ConfirmPage(
                    subscriptionTitle = stringResource(viewModel.subscriptionsType.title()),
                    onReadyClick = { uiEvents.accept(UiEvent.Ready) }
                )
            }
        }
        // Connection loss wins over any error; an error without a message shows the generic text.
        BoxBlackSnackbar(
            text = if (viewModel.offline) stringResource(R.string.no_internet_connection)
            else viewModel.error?.message?.takeIf { it.isNotEmpty() } ?: stringResource(R.string.unknown_error),
            isShow = viewModel.error != null || viewModel.offline
        ) { }
    }

    /**
     * Each resume is passed on as OnResume after the base class has handled it, and onPause below
     * does the same with OnPause.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        uiEvents.accept(UiEvent.OnResume)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        uiEvents.accept(UiEvent.OnPause)
    }
}

/**
 * Maps a plan to its title resource for the confirm page, and Free and NoSubscription share one
 * title. This when is an expression with no else, so if SubscriptionsType gains a value, this
 * fails to compile until the value is given a title.
 */
private fun SubscriptionsType.title() = when (this) {
    SubscriptionsType.Free, SubscriptionsType.NoSubscription -> R.string.sub_free
    SubscriptionsType.Step -> R.string.sub_step
    SubscriptionsType.Run -> R.string.sub_run
    SubscriptionsType.Drive -> R.string.sub_drive
    SubscriptionsType.Work -> R.string.sub_work
    SubscriptionsType.Fitness -> R.string.sub_fitness
    SubscriptionsType.Pro -> R.string.sub_pro
}

/**
 * A centred column shared by the pages: an image, a bold title, an optional body text and the
 * buttons the caller passes in. A null text leaves out the body, as the confirm page does.
 */
@Composable
private fun ResultPage(image: Int, title: String, text: String?, buttons: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(image), contentDescription = null)
        Text(
            text = title,
            modifier = Modifier.padding(top = 20.dp, bottom = 16.dp),
            color = JustTheme.colors.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = justTypography.body1
        )
        text?.let {
            Text(text = it, fontSize = 16.sp, textAlign = TextAlign.Center, style = justTypography.body2)
        }
        buttons()
    }
}

/**
 * The payment was cancelled or failed: the user may write to support or go back.
 */
@Composable
fun CancelPage(onSupportClick: () -> Unit = {}, onBackClick: () -> Unit = {}) {
    ResultPage(
        R.drawable.ic_attention,
        stringResource(R.string.subscription_result_cancel),
        stringResource(R.string.subscription_result_cancel_text)
    ) {
        // Only the first button has top padding, which sets the button group apart from the text
        // above it.
        JustButton(
            modifier = Modifier.padding(top = 30.dp),
            text = stringResource(R.string.subscription_result_support),
            onClick = onSupportClick
        )
        JustButton(
            text = stringResource(R.string.button_done),
            background = JustTheme.colors.cardOutline,
            contentColor = JustTheme.colors.onPrimary,
            onClick = onBackClick
        )
    }
}

/**
 * The payment went through and the named subscription is active.
 */
@Composable
fun ConfirmPage(subscriptionTitle: String, onReadyClick: () -> Unit = {}) {
    ResultPage(
        R.drawable.ic_success,
        stringResource(R.string.subscription_result_confirm, subscriptionTitle),
        null
    ) {
        JustButton(
            modifier = Modifier.padding(top = 30.dp),
            text = stringResource(R.string.button_done),
            onClick = onReadyClick
        )
    }
}

/**
 * The payment is still pending.
 */
@Composable
fun SubscriptionResultLoading() {
    // The outer Box fills the screen so the inner column can be centred both ways.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = JustTheme.colors.onPrimary)
            Text(
                text = stringResource(R.string.subscription_result_loading),
                modifier = Modifier.padding(top = 16.dp),
                textAlign = TextAlign.Center,
                style = justTypography.body2
            )
        }
    }
}

/**
 * The status could not be loaded: the user may try again.
 */
@Composable
fun ErrorPage(onRefreshClick: () -> Unit = {}) {
    ResultPage(
        R.drawable.ic_lost_connection,
        stringResource(R.string.no_internet_connection),
        stringResource(R.string.check_internet_connection)
    ) {
        JustButton(
            modifier = Modifier.padding(top = 30.dp),
            text = stringResource(R.string.update),
            onClick = onRefreshClick
        )
    }
}
