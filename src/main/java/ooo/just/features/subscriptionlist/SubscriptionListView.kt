/*
 * Renders the subscription list with Compose from a stream of ViewModel states and sends user and
 * lifecycle actions into uiEvents as UiEvent values. SetFragmentView collects states into Compose
 * state. ViewContent then shows either the failed-load placeholder or the item list. In both cases
 * it overlays a snackbar for errors or lost connection. Resume and pause are forwarded as events,
 * so they are sent only while the view is registered as a lifecycle observer, as the fragment does
 * between onCreate and onDestroy.
 */
package ooo.just.features.subscriptionlist

import androidx.compose.runtime.Composable
import ooo.just.composeui.ui.JustTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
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
import ooo.just.composeui.items.LastSubscriptionItem
import ooo.just.composeui.items.SubscriptionItem
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.items.ComposeItem

@Composable
private fun SubscriptionListPreview() {
    JustTheme {

    }
}

@Composable
private fun SubscriptionErrorListPreview() {
    JustTheme {

    }
}

class SubscriptionListView : MviCoreViewCompose<SubscriptionListView.UiEvent, SubscriptionListView.ViewModel>() {

    @Composable
    override fun SetFragmentView() {
        // Until the first state arrives, the screen shows no items, no failure placeholder and no
        // snackbar.
        val viewModel by states.subscribeAsState(initial = ViewModel(emptyList(), false, null, false))
        ViewContent(viewModel)
    }

    @Composable
    fun ViewContent(viewModel: ViewModel) {
        Column(
            modifier = Modifier
                    .fillMaxSize()
                    .background(color = JustTheme.colors.cardOutline),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleAppBar(
                onBackClick = { uiEvents.accept(UiEvent.BackClicked) }
            ) { }

            // A failed load replaces the whole list with the placeholder, whose button sends
            // OnRefresh.
            if(viewModel.isFailedLoaded)
                ShowFailedLoaded { uiEvents.accept(UiEvent.OnRefresh) }
            else
                CreateList(viewModel.items)
        }

        // Falls back to the generic error text when there is no usable error message
        val text = if(viewModel.showInternetConnectionLoss)
            // Lost connection takes priority over any error message: if both are present, the
            // connection text is shown.
            stringResource(R.string.no_internet_connection)
        else
            viewModel.error?.message?.let {
                if(it.isNotEmpty()) it
                else stringResource(R.string.unknown_error)
            } ?: stringResource(R.string.unknown_error)

        // Visible when an error exists or connection loss is flagged. With neither, the computed
        // text falls back to the unknown-error string but stays hidden. An error whose message is
        // empty or null also shows the unknown-error string.
        BoxBlackSnackbar(
            text = text,
            isShow = viewModel.error != null || viewModel.showInternetConnectionLoss
        ) { }
    }

    @Composable
    private fun CreateList(list: List<ComposeItem>) {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // Items are dispatched by runtime type. Both card kinds send SubscriptionSelected with
            // the subscription their click callback supplies, and any other item becomes a 10dp
            // spacer.
            items(list) { item ->
                when(item) {
                    is SubscriptionItem -> SubscriptionCard(subscriptionItem = item, onClick = { subscription -> uiEvents.accept(UiEvent.SubscriptionSelected(subscription)) })
                    is LastSubscriptionItem -> LastSubscriptionCard(subscriptionItem = item, onClick = { subscription -> uiEvents.accept(UiEvent.SubscriptionSelected(subscription)) })
                    else -> Spacer(Modifier.size(10.dp))
                }
            }
        }
    }

    @Composable
    private fun ShowFailedLoaded(onClick: () -> Unit) {
        // The message column is centred and lifted by its 150dp bottom padding, while the refresh
        // button is pinned 45dp above the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(bottom = 150.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_lost_connection),
                    contentDescription = null
                )
                Text(
                    text = stringResource(R.string.no_internet_connection),
                    modifier = Modifier.padding(top = 20.dp, bottom = 16.dp),
                    color = JustTheme.colors.onPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = justTypography.body2
                )
                Text(
                    text = stringResource(R.string.check_internet_connection),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = justTypography.body2
                )
            }
            JustButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 45.dp),
                text = stringResource(R.string.update),
                JustTheme.colors.cardBlack,
                onClick = { onClick() }
            )
        }
    }

    /**
     * Called through the lifecycle observer registration; each resume emits one OnResume after the
     * base handling.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        uiEvents.accept(UiEvent.OnResume)
    }

    /**
     * Each pause emits one OnPause after the base handling runs.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        uiEvents.accept(UiEvent.OnPause)
    }

    /**
     * Actions the view emits into uiEvents. The object events carry no data, and
     * SubscriptionSelected carries the chosen subscription.
     */
    sealed interface UiEvent {
        data object OnResume: UiEvent
        data object OnPause: UiEvent
        data object BackClicked: UiEvent
        data object OnRefresh: UiEvent
        data object ChallengeClicked: UiEvent
        class SubscriptionSelected(val subscriptionEntity: SubscriptionEntity): UiEvent
    }

    /**
     * Screen state consumed by ViewContent: items feed the list, isFailedLoaded selects the
     * placeholder, and error and showInternetConnectionLoss drive the snackbar text and
     * visibility.
     */
    class ViewModel(
        val items: List<ComposeItem>,
        val isFailedLoaded: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )
}
