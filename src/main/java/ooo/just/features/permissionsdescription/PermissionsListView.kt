/*
 * Renders the permissions screen in Compose from a stream of ViewModel states and reports user and
 * lifecycle actions as UiEvents. The layout stacks a title bar and a scrolling item list above a
 * bottom grant-access button, with a snackbar for errors or lost connectivity. List items are
 * chosen by type: a label header, permission cards, or plain spacers. The view sends OnResume and
 * OnPause because the fragment registers it as a lifecycle observer, and the bindings set up in
 * the fragment connect it to the feature.
 */
package ooo.just.features.permissionsdescription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.LifecycleOwner
import kotlin.collections.emptyList
import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.controls.snackbar.BoxBlackSnackbar
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.items.LabelItem
import ooo.just.composeui.items.PermissionItem
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.Permissions
import ooo.just.domain.items.ComposeItem
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PermissionsListPreview() {
    JustTheme(darkTheme = false) {
    }
}

class PermissionsListView : MviCoreViewCompose<PermissionsListView.UiEvent, PermissionsListView.ViewModel>() {

    @Composable
    override fun SetFragmentView() {
        // The initial value gives the first composition an empty list with no error and no
        // connection loss before states emits anything.
        ViewContent(states.subscribeAsState(
            ViewModel(emptyList(), null, false)).value
        )
    }

    @Composable
    fun ViewContent(viewModel: ViewModel) {
        ConstraintLayout(
                Modifier
                        .fillMaxSize()
                        .background(JustTheme.colors.primary)
        ) {
            val (column, bottomButton) = createRefs()
            Column(
                modifier = Modifier
                    .constrainAs(column) {
                        top.linkTo(parent.top)
                        bottom.linkTo(bottomButton.top)
                        height = Dimension.fillToConstraints
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleAppBar(
                    onBackClick = {
                        uiEvents.accept(UiEvent.BackClicked)
                    }
                ) { }
                CreateList(viewModel.items)
            }

            JustButton(Modifier
                .constrainAs(bottomButton) {
                    bottom.linkTo(parent.bottom) }
                    .fillMaxWidth(),
                text = stringResource(R.string.grant_access),
                fontSize = 18.sp,
                onClick = { uiEvents.accept(UiEvent.NextClicked) })

            // Connection loss takes priority over any error. Otherwise the error's message is
            // shown when it is non-empty, and in every other case the text is unknown_error. For
            // example, an error with an empty message shows unknown_error. The text is still
            // computed when isShow is false, but the snackbar is not visible then.
            BoxBlackSnackbar(
                    text = if (viewModel.showInternetConnectionLoss) {
                        stringResource(R.string.no_internet_connection)
                    } else {
                        (if (viewModel.error == null) {
                            stringResource(R.string.unknown_error)
                        } else if (!viewModel.error.message.isNullOrEmpty()) {
                            // Throwable.message is an open nullable property, so it is not
                            // smart-cast here; the trailing elvis gives the whole branch a
                            // non-null String.
                            viewModel.error.message
                        } else {
                            stringResource(R.string.unknown_error)
                        }) ?: stringResource(R.string.unknown_error)
                    },
                    isShow = viewModel.error != null || viewModel.showInternetConnectionLoss
            ) { }
        }
    }

    @Composable
    fun CreateList(list: List<ComposeItem>) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // LabelItem is matched by equality as a single value, and PermissionItem is matched by
            // type. Any other ComposeItem falls through to a 10 dp spacer.
            items(list) { item ->
                when {
                    (item == LabelItem) -> {
                        LabelText()
                    }
                    item is PermissionItem -> {
                        PermissionCard(permissionItem = item) { type ->
                            if (type == Permissions.BatteryEconomy)
                                uiEvents.accept(UiEvent.OpenSettings)
                        }
                    }
                    else -> Spacer(Modifier.size(10.dp))
                }
            }
        }
    }

    @Composable
    fun LabelText() {
        Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.allow_access),
                fontSize = 20.sp,
                modifier = Modifier.padding(bottom = 10.dp),
                style = justTypography.body1,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(R.string.help_access),
                fontSize = 15.sp,
                style = justTypography.body2
            )
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Forwarded after the base call, so the feature sees each resume and can react, for
        // example by re-checking the permissions.
        uiEvents.accept(UiEvent.OnResume)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        uiEvents.accept(UiEvent.OnPause)
    }

    /**
     * Screen state, where a null error means there is no error to show. It is a plain class, so
     * two instances compare equal only by reference.
     */
    class ViewModel(
            val items: List<ComposeItem>,
            val error: Throwable?,
            val showInternetConnectionLoss: Boolean
    )

    /**
     * Single-instance events pushed into uiEvents: NextClicked comes from the bottom button,
     * BackClicked from the title bar, OpenSettings from the battery-economy card, and OnResume and
     * OnPause from the lifecycle callbacks.
     */
    sealed interface UiEvent {
        data object NextClicked : UiEvent
        data object OnResume : UiEvent
        data object OnPause : UiEvent
        data object BackClicked : UiEvent
        data object OpenSettings : UiEvent
    }

}
