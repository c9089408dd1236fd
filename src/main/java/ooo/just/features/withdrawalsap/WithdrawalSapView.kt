package ooo.just.features.withdrawalsap

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.ui.JustTheme

/**
 * Renders each state emitted on states and forwards user actions to uiEvents as UiEvent values.
 * The guide sheet's open/closed state stays local and is never sent as an event.
 */
@OptIn(ExperimentalMaterialApi::class) class WithdrawalSapView :
    MviCoreViewCompose<WithdrawalSapView.UiEvent, WithdrawalSapView.ViewModel>() {
    interface UiEvent {
        data object OnPause : UiEvent

        data object OnResume : UiEvent

        class WithdrawalSap(val sap: Float) : UiEvent

        class IsShowDialog(val isShow: Boolean) : UiEvent

        data object BackClicked : UiEvent

        data object OnWithdrawalClick : UiEvent

        data object OpenNewLevelClick : UiEvent
    }

    @Composable override fun SetFragmentView() {
        // Placeholder shown until states first emits: zero amounts, a 10% withdrawal percent,
        // empty message, and no dialog or error.
        val model = states.subscribeAsState(
            ViewModel(0.0f, 0.0f, 0.0f,
                10.0f, null, "", false,
                    false, "",
                null, false))
        val state = model.value
        ShowContent(state)
    }

    @Composable
    fun ShowContent(viewModel: ViewModel) {
        // skipHalfExpanded makes the sheet go straight from hidden to fully expanded. The remember
        // block returns only its last expression, so the 300 ms tween is the spec kept across
        // recompositions.
        val bottomSheetState = rememberModalBottomSheetState(initialValue =
        ModalBottomSheetValue.Hidden, animationSpec = remember {
        Animatable(0f)
        TweenSpec(durationMillis = 300)
        }, skipHalfExpanded =true)
        // show() and hide() suspend, so click handlers launch them in this composition-bound
        // scope.
        val coroutineScope = rememberCoroutineScope()
        ModalBottomSheetLayout(
            sheetContent = {
                BottomSheetContent(viewModel.withdrawalPercent, onOpenGuideClicked =
                {
                    uiEvents.accept(UiEvent.OpenNewLevelClick)
                },
                onHide = {coroutineScope.launch {bottomSheetState.hide()}})
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd =
            16.dp),
            sheetBackgroundColor = JustTheme.colors.primary
        ) {
            // The third argument is positional, so it must stay third. This works only while the
            // named arguments before it match their own positions.
            WithdrawalSap(
                sap = viewModel.sap, sap2Twg = viewModel.sapToTwg,
                viewModel.sapToWithdrawal,
                imageUrl = viewModel.imageUrl, twigseInfo = viewModel.twigseInfo,
                isShowDialog = viewModel.isShowDialog,
                isWithdrawing = viewModel.isWithdrawing,
                dialogMessage = viewModel.dialogMessage,
                error = viewModel.error,
                showInternetLoss = viewModel.showInternetConnectionLoss,
                onOpenGuideClicked = {
                    coroutineScope.launch {bottomSheetState.show()}
                },
                onBackClicked = {
                    uiEvents.accept(UiEvent.BackClicked)
                },
                onWithdrawClicked = {
                    uiEvents.accept(UiEvent.WithdrawalSap(it))
                },
                onAcceptDialogClicked = {
                    uiEvents.accept(UiEvent.OnWithdrawalClick)
                },
                onDismissDialog = {
                    uiEvents.accept(UiEvent.IsShowDialog(false))
                },
            )
        }
    }

    class ViewModel(
        val sap: Float,
        val sapToTwg: Float,
        val sapToWithdrawal: Float,
        val withdrawalPercent:Float,
        val imageUrl: String?,
        val twigseInfo: String?,
        val isWithdrawing: Boolean,
        val isShowDialog: Boolean,
        val dialogMessage: String,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )
}
