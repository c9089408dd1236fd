/*
 * Draws the current-subscription screen in Compose from a stream of ViewModel states and turns
 * taps and lifecycle callbacks into UiEvent values pushed into uiEvents. SetFragmentView collects
 * the states and passes each one to ViewContent. ViewContent shows either a failed-load
 * placeholder with a retry button or a lazy list of items, then adds a snackbar whose text comes
 * from the connection-loss flag and the error. Each list row is chosen by item type, and the
 * subscribe card and the change-plan card both send the same Subscribe event. Two previews call
 * ViewContent directly with fixed states.
 */
package ooo.just.features.currentsubscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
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
import androidx.compose.material.Text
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
import ooo.just.composeui.items.ChangeSubscriptionItem
import ooo.just.composeui.items.SubscriptionLabelCardItem
import ooo.just.composeui.items.TariffItem
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.items.ComposeItem
import ooo.just.features.currentsubscription.items.CurrentSubscriptionCard
import ooo.just.features.currentsubscription.items.SubscribeCard
import ooo.just.features.currentsubscription.items.WhiteClickedCard

@Preview
@Composable
private fun SubscriptionListPreview() {
    // Plain preview with no items, no failure, no error and no connection loss, so only the app
    // bar and an empty list are drawn and the snackbar stays hidden.
    JustTheme { CurrentSubscriptionView().ViewContent(
        CurrentSubscriptionView.ViewModel(emptyList(), false, null, false)
    ) }
}

/**
 * Same as the plain preview, with only `isFailedLoaded` changed, so the two previews differ just in
 * the failed-load state.
 */
@Preview
@Composable
private fun SubscriptionErrorListPreview() {
    JustTheme { CurrentSubscriptionView().ViewContent(
        CurrentSubscriptionView.ViewModel(emptyList(), true, null, false)
    ) }
}

class CurrentSubscriptionView :
    MviCoreViewCompose<CurrentSubscriptionView.UiEvent, CurrentSubscriptionView.ViewModel>() {

    @Composable
    override fun SetFragmentView() {
        // This seed state is used until the stream emits, so the first frame shows an empty list
        // with no snackbar.
        val viewState = states.subscribeAsState(ViewModel(emptyList(), false, null, false)).value
        ViewContent(viewModel = viewState)
    }

    @Composable
    fun ViewContent(viewModel: ViewModel) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(JustTheme.colors.primary)
        ) {
            // A back tap is only forwarded as BackClicked; whatever consumes uiEvents decides what
            // happens next.
            TitleAppBar(onBackClick = { uiEvents.accept(UiEvent.BackClicked) }) {}
            // After a failed load the placeholder replaces the list rather than covering it, and
            // its button sends OnRefresh.
            if (viewModel.isFailedLoaded)
                ShowFailedLoaded {
                    uiEvents.accept(UiEvent.OnRefresh)
                }
            else
                CreateList(items = viewModel.items)
        }
        // The text is computed even when the snackbar is hidden. Connection loss wins over an
        // error. Otherwise a non-empty error message is shown as it is, and a null or empty
        // message, or no error at all, falls back to unknown_error. Example: an error with message
        // "" and connection loss false gives unknown_error, while the same error with connection
        // loss true gives no_internet_connection.
        val contentState = if (viewModel.showInternetConnectionLoss)
            stringResource(id = R.string.no_internet_connection)
        else
            when {
                viewModel.error != null -> {
                    viewModel.error.message?.let { message ->
                        if (message.isEmpty())
                            stringResource(id = R.string.unknown_error)
                        else
                            message
                    } ?: stringResource(id = R.string.unknown_error)
                }
                else -> stringResource(id = R.string.unknown_error)
            }

        // The snackbar shows when either source is set, so an error together with connection loss
        // still gives one snackbar, with the connection-loss text.
        BoxBlackSnackbar(
            text = contentState,
            isShow = viewModel.error != null || viewModel.showInternetConnectionLoss
        ) {}

    }

    @Composable
    private fun CreateList(items: List<ComposeItem>) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Each position is drawn by matching its item: the two label items by equality,
            // TariffItem by type, and anything else as a 10 dp gap.
            items(count = items.size, itemContent = { position ->
                when (val item = items[position]) {
                    SubscriptionLabelCardItem -> {
                        SubscribeCard {
                            uiEvents.accept(UiEvent.Subscribe)
                        }
                    }

                    // Only modifier and onClick are passed, so the card's default text and icon
                    // are used, and it sends Subscribe just as the subscribe card does.
                    ChangeSubscriptionItem -> {
                        WhiteClickedCard(
                            modifier = Modifier.padding(10.dp),
                            onClick = {
                                uiEvents.accept(UiEvent.Subscribe)
                            }
                        )
                    }

                    is TariffItem -> {
                        // Tapping this card does nothing, because onClick is an empty handler.
                        CurrentSubscriptionCard(
                            userSubscriptionEntity = item.userSubscriptionEntity,
                            onClick = {})
                    }

                    else -> Spacer(modifier = Modifier.size(10.dp))
                }
            })
        }
    }

    @Composable
    private fun ShowFailedLoaded(onClick: () -> Unit) {
        // The message column is centred and lifted by 150 dp of bottom padding, and the update
        // button sits at the bottom centre with 45 dp below it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(bottom = 150.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_lost_connection),
                    contentDescription = null
                )
                Text(
                    text = stringResource(id = R.string.no_internet_connection),
                    modifier = Modifier.padding(top = 20.dp, bottom = 16.dp),
                    color = JustTheme.colors.onPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = justTypography.body1
                )
                Text(
                    text = stringResource(id = R.string.check_internet_connection),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = justTypography.body2
                )
            }
            JustButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 45.dp),
                text = stringResource(id = R.string.update),
                background = JustTheme.colors.cardBlack,
                onClick = onClick,
            )

        }
    }

    /**
     * These are the events the view can send; OnPause and OnResume come from the lifecycle
     * overrides below rather than from taps.
     */
    sealed interface UiEvent {
        data object Subscribe : UiEvent
        data object BackClicked : UiEvent
        data object OnPause : UiEvent
        data object OnResume : UiEvent
        data object OnRefresh : UiEvent
        data object ChallengeClicked : UiEvent
    }

    /**
     * This is a plain class, not a data class, so two states compare by identity. isFailedLoaded
     * chooses between the placeholder and the list, while error and showInternetConnectionLoss
     * affect only the snackbar.
     */
    class ViewModel(
        val items: List<ComposeItem>,
        val isFailedLoaded: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )

    /**
     * The super call runs first, so OnResume is sent only after the base onResume returns.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        uiEvents.accept(UiEvent.OnResume)
    }

    /**
     * OnPause is sent after the base onPause returns, in the same order as onResume.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        uiEvents.accept(UiEvent.OnPause)
    }
}
