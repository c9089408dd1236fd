/*
 * Draws the NFT hub screen and turns user taps into screen events in a unidirectional flow.
 * NftHubView subscribes to its states stream and hands each ViewModel to ShowContent. ShowContent
 * wraps the screen in a modal bottom sheet whose open and closed state is kept locally.
 * NftHubContent is stateless: it gets every value as a parameter and reports each tap through a
 * callback, which ShowContent maps to a UiEvent on uiEvents. Dialog visibility and errors come
 * back only through a new ViewModel, so what the user sees follows the states stream rather than
 * local flags.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ooo.just.composeui.controls.snackbar.BoxBlackSnackbar
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.ui.justTypography
import ooo.just.features.nfthub.items.CollectionItem
import ooo.just.features.nfthub.items.LevelItem
import ooo.just.features.nfthub.items.LockButton
import ooo.just.features.nfthub.items.SapDisplay

//Фрагмент тела, тут же идет его основная верстка
class NftHubView : MviCoreViewCompose<NftHubView.UiEvent, NftHubView.ViewModel>() {
    //Интерфейс события, что бы понимать что нажали на определенную кнопку
    //и в связи с нажатием запостить определнное событие

    sealed interface UiEvent {
        /**
         * Sent from the app bar back arrow.
         */
        data object BackClicked : UiEvent
        /**
         * Sent only from the "more detail" link, which the dialog draws only when isFirstShow is
         * true.
         */
        data object OpenDescription : UiEvent
        /**
         * Carries the wanted visibility instead of toggling it. The lock button and collection
         * items send true, while OK and dialog dismissal send false, so repeated taps give the
         * same result.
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
         * Until states emits, the initial value is shown: zero sap, empty level and collection
         * rows, no dialog, and no snackbar, because error is null and connection loss is false.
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
        val animationSpec = remember {
            Animatable(0f)
            // remember returns the last expression, so the 300 ms tween is what the sheet state
            // gets, and the same instance is kept across recompositions.
            TweenSpec<Float>(durationMillis = 300)
        }
        // The sheet starts hidden and appears only after a level tap. With skipHalfExpanded it
        // moves straight between hidden and fully expanded.
        val state = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            animationSpec = animationSpec,
            skipHalfExpanded = true
        )
        // show() and hide() are suspend functions, so click lambdas need this composition-bound
        // scope to launch them. Its coroutines are cancelled when ShowContent leaves composition.
        val scope = rememberCoroutineScope()

        // The sheet gets the same userLevelItems list as the level row drawn underneath it.
        ModalBottomSheetLayout(sheetContent = {
            BottomSheetContent(
                userLevelItems = viewModel.userLevelItems,
                onOpenNewLevelClick = {

                },
                onCloseClick = {
                    scope.launch {
                        // Closing the sheet is local UI state only; no UiEvent is sent.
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
                onLevelClick = {
                    scope.launch {
                        // Any level tap opens the same sheet, whether or not the level is locked.
                        // The callback carries no item, so the sheet cannot tell which level was
                        // tapped.
                        state.show()
                    }
                },
                onBackClick = {
                   uiEvents.accept(UiEvent.BackClicked)
                },
                onLockClick = {
                    uiEvents.accept(UiEvent.IsShowDialog(true))
                },
                onDialogCloseClick = {
                   uiEvents.accept(UiEvent.IsShowDialog(false))
                },
                onDescriptionClick = {
                    uiEvents.accept(UiEvent.OpenDescription)
                }
            )
        })
    }
}

@Composable
private fun ComposablePreview() {
    JustTheme {
    }
}

@Composable
private fun ComposableFirstShowPreview() {
    JustTheme {
    }
}

/**
 * Children of the root Box are stacked in declaration order, so the snackbar, declared last, draws
 * over the app bar and the scrolling column.
 */
@Composable
fun NftHubContent(
    sap: Float,
    userLevelItems: List<UserLevelItems>,
    collectionStatusItems: List<CollectionEntity>,
    isShowDialog: Boolean,
    isFirstShow: Boolean,
    error: Throwable?,
    showInternetConnectionLoss: Boolean,
    onLevelClick: () -> Unit,
    onBackClick: () -> Unit,
    onLockClick: () -> Unit,
    onDialogCloseClick: () -> Unit,
    onDescriptionClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(JustTheme.colors.cardOutline)
    ) {
        // The bar is pinned to the top. The column below is pushed down by a fixed 60 dp top
        // padding instead of a measured bar height, so a taller bar would overlap the column.
        TitleAppBar(
            modifier = Modifier.align(Alignment.TopCenter),
            background = JustTheme.colors.cardOutline,
            textColor = JustTheme.colors.text,
            onBackClick = onBackClick
        ) {
            // It takes 98% of the bar's slot width, and SpaceBetween puts the title at the start
            // and the sap display at the end.
            Row(
                modifier = Modifier.fillMaxWidth(0.98f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Limited to one line with an ellipsis, so a long translated title is cut instead
                // of wrapping in the bar.
                Text(
                    text = stringResource(id = ooo.just.common.R.string.just_play),
                    color = JustTheme.colors.text,
                    fontSize = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = justTypography.body2
                )

                SapDisplay(sap = sap)
            }

        }

        // The column scrolls vertically while the LazyRows inside scroll horizontally. Because the
        // axes differ, the lazy rows may nest here.
        Column(
            modifier = Modifier
                .padding(top = 60.dp)
                .align(Alignment.TopCenter)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LazyRow {
                // Items have no key, so they are matched by position when the list changes.
                items(userLevelItems) { item ->
                    LevelItem(
                        modifier = Modifier.padding(
                            start = 12.dp,
                            top = 16.dp,
                            bottom = 16.dp
                        ),
                        name = item.name,
                        icon = item.icon,
                        isLock = item.isLock,
                        onClick = onLevelClick
                    )
                }
            }

            // The height is a fixed 400 dp; the image fills this box and is clipped to its rounded
            // shape.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(400.dp)
                    .fillMaxWidth()
            ) {
                // This is always the same drawable, whatever the state. A null contentDescription
                // leaves it out of accessibility.
                Image(
                    painter = painterResource(id = R.drawable.amateur_collection),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize()
                        .clip(RoundedCornerShape(30.dp))
                )
                // Declared after the image, so it is drawn centred on top of it.
                LockButton(
                    modifier = Modifier.align(Alignment.Center),
                    onClick = onLockClick
                )
            }

            LazyRow {
                // Every collection item reuses onLockClick, so tapping any of them opens the same
                // dialog as the central lock.
                items(collectionStatusItems) { item ->
                    CollectionItem(
                        collectionEntity = item, onClick = onLockClick
                    )
                }
            }
        }

        // Draws nothing unless isShowDialog is true in the current ViewModel.
        ShowAlertDialog(
            isShowDialog,
            isFirstShow,
            onCancelClick = onDialogCloseClick,
            onDescriptionClick = onDescriptionClick
        )

        // Connection loss comes first. Otherwise a non-empty error message is used; for example,
        // IOException("timeout") shows "timeout", while an empty or null message, or a null error,
        // falls back to unknown_error.
        val errorText = if (showInternetConnectionLoss) {
            stringResource(id = ooo.just.common.R.string.no_internet_connection)
        } else {
            when {
                error == null -> stringResource(id = ooo.just.common.R.string.unknown_error)
                // error.message is a String?, so the elvis below gives the whole expression a
                // non-null String type.
                !error.message.isNullOrEmpty() -> error.message
                else -> stringResource(id = ooo.just.common.R.string.unknown_error)
            } ?: stringResource(id = ooo.just.common.R.string.unknown_error)
        }
        // Shown when there is an error or the connection is lost. With neither, the fallback text
        // is computed but not displayed.
        BoxBlackSnackbar(
            text = errorText,
            isShow = error != null || showInternetConnectionLoss,
            action = {
                Text(
                    text = stringResource(id = ooo.just.common.R.string.ok),
                    color = JustTheme.colors.interfaceSecondary
                )
            }
        )
    }
}

/**
 * The content depends on isFirstShow. A first show gets the play title, the first-load description
 * and a "more detail" link; any other show gets the amateur collection title and description with
 * only OK.
 */
@Composable
fun ShowAlertDialog(
    isShowDialog: Boolean,
    isFirstShow: Boolean,
    onCancelClick: () -> Unit,
    onDescriptionClick: () -> Unit
) {
    if (isShowDialog) {
        // Tapping outside the dialog or pressing back calls the same onCancelClick as OK. The
        // buttons are drawn in the text slot, so confirmButton stays empty.
        AlertDialog(onDismissRequest = onCancelClick,
            confirmButton = { },
            text = {
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = if (isFirstShow) stringResource(id = ooo.just.common.R.string.just_play)
                        else stringResource(id = ooo.just.common.R.string.amateur_collection),
                        fontWeight = FontWeight.Bold,
                        fontSize = 20.sp,
                        style = justTypography.body2
                    )
                    Text(
                        text = if (isFirstShow) stringResource(id = ooo.just.common.R.string.first_load_description)
                        else stringResource(id = ooo.just.common.R.string.amateur_collection_description),
                        modifier = Modifier.padding(top = 10.dp),
                        fontSize = 16.sp,
                        style = justTypography.body2
                    )

                    // End arrangement puts the buttons at the right edge. When both are present,
                    // the link sits 10 dp to the left of OK.
                    Row(
                        modifier = Modifier
                            .padding(top = 22.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        if (isFirstShow) {
                            // Only onDescriptionClick is called. The dialog stays open until a
                            // state with isShowDialog false arrives.
                            Text(
                                text = stringResource(id = ooo.just.common.R.string.more_detail),
                                modifier = Modifier
                                    .padding(end = 10.dp)
                                    .clickable { onDescriptionClick() },
                                color = JustTheme.colors.blueText,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                style = justTypography.body2
                            )
                        }
                        // Sends IsShowDialog(false) through onCancelClick. The dialog closes only
                        // when that state comes back.
                        Text(
                            text = stringResource(id = ooo.just.common.R.string.ok),
                            modifier = Modifier.clickable { onCancelClick() },
                            color = JustTheme.colors.blueText,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            style = justTypography.body2
                        )
                    }

                }
            },
            shape = RoundedCornerShape(8.dp)
        )

    }
}
