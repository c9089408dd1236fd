package ooo.just.features.nfthub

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
import ooo.just.composeui.items.UserLevelItems
import ooo.just.composeui.mvicore.MviCoreViewCompose
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.entities.nft.CollectionEntity

//Фрагмент тела, тут же идет его основная верстка
class NftHubView : MviCoreViewCompose<NftHubView.UiEvent, NftHubView.ViewModel>() {
    //Интерфейс события, что бы понимать что нажали на определенную кнопку
    //и в связи с нажатием запостить определнное событие

    sealed interface UiEvent {
        data object BackClicked : UiEvent
        data object OpenDescription : UiEvent
        /**
         * The flag is true when a collection is opened and false when the dialog is closed.
         */
        class IsShowDialog(val isShow: Boolean) : UiEvent
        data object OnPause : UiEvent
        data object OnResume : UiEvent
    }

    //Состояния вью
    class ViewModel(
        val sap: Float,
        val userLevelItems: List<UserLevelItems>,
        val collectionStatusItems: List<CollectionEntity>,
        val isShowDialog: Boolean,
        val isFirstShow: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )

    //Обсервор, который слушает обсервариблы из вью модели.
    @Composable
    override fun SetFragmentView() {
        /**
         * Until states emits, an empty placeholder is shown: zero sap, empty lists, no dialog, no
         * error.
         */
        ShowContent(
            states.subscribeAsState(
                initial = ViewModel(
                    0f,
                    listOf(),
                    listOf(),
                    false,
                    false,
                    null,
                    false,
                )
            ).value
        )
    }

    //Тело. В первую тесту генерим шторку и что она должна делать
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ShowContent(viewModel: ViewModel) {
        // The remembered value is the 300 ms tween used by the sheet for both show and hide, so
        // the spec is not rebuilt on recomposition.
        val animationSpec = remember {
            Animatable(0f)
            TweenSpec<Float>(durationMillis = 300)
        }
        // The sheet starts hidden, and with half-expanded skipped, show() opens it fully in one
        // step.
        val state = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            animationSpec = animationSpec,
            skipHalfExpanded = true
        )
        // show() and hide() suspend, so they are launched in this composition-bound scope, which
        // is cancelled when the view leaves composition.
        val scope = rememberCoroutineScope()

        ModalBottomSheetLayout(sheetContent = {
            BottomSheetContent(
                items = viewModel.userLevelItems,
                onMyCollectionClick = {

                },
                onClose = {
                    scope.launch {
                        state.hide()
                    }
                })
        }, sheetState = state, sheetShape = RoundedCornerShape(
            topStart = 16.dp, topEnd = 16.dp
        ), sheetBackgroundColor = JustTheme.colors.primary, content = {
            NftHubContent(viewModel.sap,
                viewModel.userLevelItems,
                viewModel.collectionStatusItems,
                viewModel.isShowDialog,
                viewModel.isFirstShow,
                viewModel.error,
                viewModel.showInternetConnectionLoss,
                viewPriceList = {
                    scope.launch {
                        // Opening the price list only changes local sheet state and posts no
                        // UiEvent, so the ViewModel does not know whether the sheet is open.
                        state.show()
                    }
                },
                onBackClick = {
                   uiEvents.accept(UiEvent.BackClicked)
                },
                openCollection = {
                    uiEvents.accept(UiEvent.IsShowDialog(true))
                },
                onClose = {
                   uiEvents.accept(UiEvent.IsShowDialog(false))
                },
                openDescription = {
                    uiEvents.accept(UiEvent.OpenDescription)
                }
            )
        })
    }
}
