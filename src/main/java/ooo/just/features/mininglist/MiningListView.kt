/*
 * Draws the mining screen from a stream of ViewModel states and sends every user action and
 * lifecycle change back as a UiEvent through uiEvents. SetFragmentView subscribes to states and
 * passes each snapshot to ViewContent, which lays out the title bar, the item list, an error
 * snackbar and two dialogs. The view keeps no state of its own: a dialog opens or closes only when
 * an event changes a later ViewModel. For example, tapping an inactive card sends
 * ChangeDialogState(true, activity), and the next state's isShowDialog and miningActivity show the
 * dialog.
 */
package ooo.just.features.mininglist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import ooo.just.common.R
import ooo.just.composeui.controls.snackbar.BoxBlackSnackbar
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.items.LabelItem
import ooo.just.composeui.items.MiningItem
import ooo.just.composeui.items.MiningNotActiveItem
import ooo.just.composeui.items.OnlyChallengeItem
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.items.ComposeItem
import ooo.just.features.mininglist.items.ActivityCard
import ooo.just.features.mininglist.items.ChallengeCard
import ooo.just.features.mininglist.items.NotActivityCard

class MiningListView : MviCoreViewCompose<MiningListView.UiEvent, MiningListView.ViewModel>() {

    @Composable
    override fun SetFragmentView() {
        // Until states emits, this placeholder renders an empty list with no dialogs, no snackbar
        // and a null battery flag, which counts as hidden.
        val state = states.subscribeAsState(ViewModel(emptyList(), false, null, null, null, false))
        ViewContent(viewModel = state.value)
    }

    @Composable
    fun ViewContent(viewModel: ViewModel) {
        // Column fills the screen and takes the primary background; the snackbar and dialogs below
        // are drawn after it as its siblings.
        Column(modifier = Modifier
            .fillMaxSize()
            .background(JustTheme.colors.primary), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
            TitleAppBar(
                isVisibleBackArrow = false,
                textColor = JustTheme.colors.onPrimary,
                onBackClick = { uiEvents.accept(UiEvent.BackClicked) },
                titleContent = {
                    Text(text = stringResource(id = R.string.mining_title),
                        modifier = Modifier.padding(end = 24.dp),
                        textAlign = TextAlign.Center,
                        style = justTypography.body2,
                        color = JustTheme.colors.brandMain)
                }
            )

            // Only viewModel.items feeds the list; its other fields drive the overlays below.
            CreateList(list = viewModel.items)

        }

        // Branch order matters. Connection loss wins even when an error is also set, so the text
        // is then the no-internet message.
        BoxBlackSnackbar(
            text = when{
                viewModel.showInternetConnectionLoss -> {
                    stringResource(id = R.string.no_internet_connection)
                }
                // This branch is reached only when connection loss is false, and isShow is then
                // false too, so its text is never displayed.
                viewModel.error == null -> {
                    stringResource(id = R.string.unknown_error)
                }
                viewModel.error.message.isNullOrEmpty() -> {
                    stringResource(id = R.string.unknown_error)
                }
                else -> {
                    viewModel.error.message
                }
            // Falls back to a generic message when the error carries none
            } ?: stringResource(id = R.string.unknown_error),
            isShow = viewModel.error != null || viewModel.showInternetConnectionLoss
        ) {}

        ShowRequestIgnoreBatteryOptimizationDialog(
            isShowDialog = viewModel.isShowRequestIgnoreBatteryOptimization,
            onConfirm = {
                uiEvents.accept(UiEvent.SetIgnoreBatteryOptimizationDialog)
            },
            onCancel = {
                uiEvents.accept(UiEvent.CloseIgnoreBatteryOptimizationDialog)
            }
        )

        // Dismissing sends ChangeDialogState(false, null), which clears both the flag and the
        // stored activity.
        presentDialog(
            viewModel.isShowDialog,
            viewModel.miningActivity,
            onCancel = {
                uiEvents.accept(UiEvent.ChangeDialogState(false, null))
            }
        )

    }

    @Composable
    private fun CreateList(list: List<ComposeItem>) {
        // Each ComposeItem maps to exactly one row: an activity card, the challenge card, an
        // inactive card, the label block, or a spacer.
        LazyColumn(modifier = Modifier.fillMaxSize()){
            items(list){ item ->
                when(item){
                    is MiningItem -> ActivityCard(miningItem = item, onClick = {
                        uiEvents.accept(UiEvent.ChallengeSelected(it))
                    })
                    // OnlyChallengeItem and LabelItem are matched by equality, not by type check,
                    // unlike the two `is` branches.
                    OnlyChallengeItem -> ChallengeCard(onClick = {
                        uiEvents.accept(UiEvent.ChallengeClicked)
                    })
                    is MiningNotActiveItem -> NotActivityCard(item = item, onClick = {
                        uiEvents.accept(UiEvent.ChangeDialogState(true, it))
                    })
                    LabelItem -> LabelText()
                    else -> {
                        // Any other ComposeItem renders as a 20 dp gap, so unknown items add space
                        // instead of failing.
                        Spacer(modifier = Modifier.size(20.dp))
                    }
                }
            }
        }
    }

    @Composable
    fun LabelText(){
        // Centered header block shown wherever a LabelItem appears in the list.
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
            Text(
                text = stringResource(id = R.string.type_of_mining),
                modifier = Modifier.padding(bottom = 10.dp),
                style = justTypography.body2,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.5.sp
            )

            Text(
                text = stringResource(id = R.string.mining_more_efficiently),
                color = JustTheme.colors.hideText,
                style = justTypography.body2,
                fontSize = 13.sp,
                letterSpacing = 0.5.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    @Composable
    fun ShowRequestIgnoreBatteryOptimizationDialog(
        isShowDialog: Boolean?,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Comparing against true hides the dialog for both false and null, so a nullable flag
        // needs no separate null check.
        if (true == isShowDialog) {
            // onDismissRequest uses the same onCancel as the Cancel text, so a back press or a tap
            // outside also sends CloseIgnoreBatteryOptimizationDialog.
            AlertDialog(
                onDismissRequest = onCancel,
                modifier = Modifier,
                text = {
                    Column {
                        Text(
                            buildAnnotatedString {
                                append(stringResource(R.string.request_ignore_battery_optimizations))
                                // The two line breaks end the title line and then leave one blank
                                // line before the explanation.
                                appendLine()
                                appendLine()
                                append(stringResource(R.string.request_ignore_battery_optimizations_message))
                            },
                            style = justTypography.body2
                        )
                    }
                },
                confirmButton = {
                    Row(
                            modifier = Modifier.padding(bottom = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top) {
                        // The buttons are plain clickable Texts rather than TextButtons, placed
                        // Cancel first and Confirm second, each with 20 dp trailing padding.
                        Text(
                            stringResource(id = R.string.cancel),
                            color = JustTheme.colors.blueText,
                            modifier = Modifier
                                .padding(end = 20.dp)
                                .clickable {
                                    onCancel()
                                },
                            style = justTypography.body2
                        )
                        Text(
                            stringResource(id = R.string.confirm),
                            color = JustTheme.colors.blueText,
                            modifier = Modifier
                                .padding(end = 20.dp)
                                .clickable {
                                    // Confirm only reports SetIgnoreBatteryOptimizationDialog; the
                                    // dialog stays up until a later state clears the flag.
                                    onConfirm()
                                },
                            style = justTypography.body2
                        )
                    }
                },
                shape = RoundedCornerShape(8.dp)
            )
        }
    }

    @Composable
    fun presentDialog(isShowDialog: Boolean, miningActivity: MiningActivity?, onCancel: () -> Unit) {
        // Visibility comes only from isShowDialog; miningActivity affects nothing but the title
        // text.
        if (isShowDialog) {
            AlertDialog(
                onDismissRequest = onCancel,
                title = {
                    Row( horizontalArrangement = Arrangement.Center, modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top){
                        Text(
                            text = stringResource(
                                id = when(miningActivity){
                                    MiningActivity.Cycling -> R.string.speed_training
                                    MiningActivity.Driving -> R.string.driving_training
                                    MiningActivity.Running -> R.string.active_training
                                    MiningActivity.Walking -> R.string.walking
                                    // A null activity gets the same title as Walking.
                                    null -> R.string.walking
                                }
                            ),
                            fontWeight = FontWeight.Bold, style = justTypography.body2)
                    }
                },
                text = {
                    Text(
                        text = stringResource(id = R.string.training_not_active),
                        color = JustTheme.colors.textColor,
                        style = justTypography.body2
                    )
                },
                confirmButton = {
                    Row( horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top){
                        // The dialog's only button sends the same close event as dismissal.
                        TextButton(onClick = onCancel) {
                            Text(
                                stringResource(R.string.cancel),
                                color = JustTheme.colors.primaryVariant,
                                style = justTypography.body2
                            )
                        }
                    }
                }
            )
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Calls the base class first, then reports the resume so the feature can react each time
        // the screen returns to the foreground.
        uiEvents.accept(UiEvent.OnResume)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Mirrors onResume, telling the feature the screen has left the foreground.
        uiEvents.accept(UiEvent.OnPause)
    }

    /**
     * One immutable snapshot of the screen. isShowDialog and miningActivity work as a pair for the
     * inactive-activity dialog. The battery flag is nullable, and null hides its dialog just like
     * false. error and showInternetConnectionLoss together decide the snackbar.
     */
    class ViewModel(
        val items: List<ComposeItem>,
        val isShowDialog: Boolean,
        val miningActivity: MiningActivity?,
        val isShowRequestIgnoreBatteryOptimization: Boolean?,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Every interaction this view can report: lifecycle ticks, clicks, and dialog open or close
     * requests.
     */
    sealed class UiEvent{
        data object OnResume: UiEvent()
        data object OnPause: UiEvent()
        data object ChallengeClicked: UiEvent()
        data object BackClicked: UiEvent()
        data object SetIgnoreBatteryOptimizationDialog: UiEvent()
        data object CloseIgnoreBatteryOptimizationDialog: UiEvent()
        /**
         * Carries the activity from a MiningItem card tap.
         */
        class ChallengeSelected(val miningActivity: MiningActivity): UiEvent()
        /**
         * Opens the inactive-activity dialog with an activity, or closes it with (false, null).
         */
        class ChangeDialogState(val isShowDialog: Boolean, val miningActivity: MiningActivity?): UiEvent()
    }

}
