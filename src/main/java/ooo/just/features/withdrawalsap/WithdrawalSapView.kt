/*
 * Renders a withdrawal screen made of a balance card, a destination card with an avatar, a
 * two-field converter tied to an exchange rate, a confirm button or spinner, an alert dialog, a
 * snackbar and a modal bottom sheet. The `states` stream is collected as Compose state, and each
 * emitted ViewModel goes through ShowContent into the stateless WithdrawalSap composable. User
 * actions travel back the other way as UiEvent values pushed into `uiEvents`. Whether the sheet is
 * visible, and the text in both converter fields, live only in composition and are never part of
 * the ViewModel.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.controls.snackbar.BoxBlackSnackbar
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.ui.justTypography

/**
 * Binds the screen to the MVI base class: it reads ViewModel emissions from `states` and writes
 * UiEvent values to `uiEvents`, both inherited.
 */
@OptIn(ExperimentalMaterialApi::class) class WithdrawalSapView :
    MviCoreViewCompose<WithdrawalSapView.UiEvent, WithdrawalSapView.ViewModel>() {
    /**
     * Events this view can emit; each one is delivered through `uiEvents.accept` from the
     * callbacks wired in ShowContent.
     */
    sealed interface UiEvent {
        data object OnPause : UiEvent

        data object OnResume : UiEvent

        /**
         * Carries the amount in SAP units, not rate-converted, whichever of the two converter
         * fields the user edited.
         */
        class WithdrawalSap(val sap: Float) : UiEvent

        /**
         * Only ever sent with false here, when the alert dialog is dismissed.
         */
        class IsShowDialog(val isShow: Boolean) : UiEvent

        data object BackClicked : UiEvent

        data object OnWithdrawalClick : UiEvent

        data object OpenNewLevelClick : UiEvent
    }

    /**
     * Entry point called by the base class; it converts the observable state into Compose state so
     * each emission recomposes the screen.
     */
    @Composable override fun SetFragmentView() {
        // Initial value shown until `states` emits; positionally it sets every amount to 0,
        // withdrawalPercent to 10, the strings to empty or null and every flag to false.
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
        // Created hidden with a remembered 300 ms tween; skipHalfExpanded makes the sheet go
        // straight from hidden to fully expanded.
        val bottomSheetState = rememberModalBottomSheetState(initialValue =
        ModalBottomSheetValue.Hidden, animationSpec = remember {
        Animatable(0f)
        TweenSpec(durationMillis = 300)
        }, skipHalfExpanded =true)
        // show() and hide() are suspend functions, so the click callbacks must launch them in this
        // composition-bound scope.
        val coroutineScope = rememberCoroutineScope()
        // The sheet opens only from the info icon on the balance card and closes from its own
        // close callback; its visibility never reaches the ViewModel.
        ModalBottomSheetLayout(
            sheetContent = {
                BottomSheetContent(viewModel.withdrawalPercent, onOpenNewLevelClick =
                {
                    uiEvents.accept(UiEvent.OpenNewLevelClick)
                },
                onCloseClick = {coroutineScope.launch {bottomSheetState.hide()}})
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd =
            16.dp),
            sheetBackgroundColor = JustTheme.colors.primary
        ) {
            // Every field of the ViewModel except withdrawalPercent is passed here;
            // withdrawalPercent feeds only the sheet content.
            WithdrawalSap(
                sap = viewModel.sap, sapToTwigse = viewModel.sapToTwg,
                sapToWithdrawal = viewModel.sapToWithdrawal,
                imageUrl = viewModel.imageUrl, twigseInfo = viewModel.twigseInfo,
                isShowDialog = viewModel.isShowDialog,
                isWithdrawing = viewModel.isWithdrawing,
                dialogMessage = viewModel.dialogMessage,
                error = viewModel.error,
                showInternetConnectionLoss = viewModel.showInternetConnectionLoss,
                onWithdrawalBalanceClick = {
                    coroutineScope.launch {bottomSheetState.show()}
                },
                onBackClick = {
                    uiEvents.accept(UiEvent.BackClicked)
                },
                onAmountChange = {
                    uiEvents.accept(UiEvent.WithdrawalSap(it))
                },
                onButtonClick = {
                    uiEvents.accept(UiEvent.OnWithdrawalClick)
                },
                onDialogCloseClick = {
                    uiEvents.accept(UiEvent.IsShowDialog(false))
                },
            )
        }
    }

    /**
     * Plain class rather than a data class, so two emissions are equal only if they are the same
     * instance.
     */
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

//region Previews
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun ComposablePreview() {
    // Idle layout with a balance of 800 at rate 10, which shows the confirm button.
    JustTheme {
        WithdrawalSap(
            sap = 800f,
            sapToTwigse = 10f,
            sapToWithdrawal = 0f,
            imageUrl = "https://images.example/cat.jpg",
            twigseInfo = "",
            isShowDialog = false,
            isWithdrawing = false,
            dialogMessage = "",
            error = null,
            showInternetConnectionLoss = false,
            onWithdrawalBalanceClick = {},
            onBackClick = {},
            onAmountChange = {},
            onButtonClick = {},
            onDialogCloseClick = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun ComposablePreviewWithdrawing() {
    // Same data with isWithdrawing true, so a progress spinner takes the place of the confirm
    // button.
    JustTheme {
        WithdrawalSap(
            sap = 800f,
            sapToTwigse = 10f,
            sapToWithdrawal = 0f,
            imageUrl = "https://images.example/cat.jpg",
            twigseInfo = "",
            isShowDialog = false,
            isWithdrawing = true,
            dialogMessage = "",
            error = null,
            showInternetConnectionLoss = false,
            onWithdrawalBalanceClick = {},
            onBackClick = {},
            onAmountChange = {},
            onButtonClick = {},
            onDialogCloseClick = {},
        )
    }
}
//endregion

@Composable
fun WithdrawalSap(
    sap: Float,
    sapToTwigse: Float,
    sapToWithdrawal: Float,
    imageUrl: String?,
    twigseInfo: String?,
    isShowDialog: Boolean,
    isWithdrawing: Boolean,
    dialogMessage: String,
    error: Throwable?,
    showInternetConnectionLoss: Boolean,
    onWithdrawalBalanceClick: () -> Unit,
    onBackClick: () -> Unit,
    onAmountChange: (sapAmount: Float) -> Unit,
    onButtonClick: () -> Unit,
    onDialogCloseClick: () -> Unit,
) {
    // The app bar and the content column are both aligned TopCenter in this Box; the column's 70
    // dp top padding keeps it below the bar.
    Box(Modifier.fillMaxSize().background(JustTheme.colors.cardOutline)) {
        TitleAppBar(
            Modifier.align(Alignment.TopCenter),
            onBackClick = onBackClick,
            titleContent = {
                Text(
                    stringResource(R.string.withdraw),
                    style = justTypography.body2,
                    color = JustTheme.colors.onPrimary,
                )
            }
        )
        // Content stacks top to bottom: source card, arrow icon, destination card, converter, rate
        // caption, then the button or spinner.
        Column(
            Modifier.padding(top = 70.dp).align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WithdrawalSapCard(
                sap = sap,
                onWithdrawalBalanceClick = onWithdrawalBalanceClick,
            )
            Image(
                painter = painterResource(id = R.drawable.ic_exchange_arrow),
                stringResource(R.string.withdraw),
                Modifier.size(36.dp),
            )
            TwigseUserCard(
                imageUrl = imageUrl,
                twigseInfo = twigseInfo,
            )
            ExchangeCard(
                sap = sap,
                sapToTwigse = sapToTwigse,
                onAmountChange = onAmountChange,
            )
            // The rate itself is the format argument of the caption string.
            Text(
                stringResource(R.string.exchange_rate, sapToTwigse),
                Modifier.padding(top = 8.dp), style = justTypography.caption,
                fontWeight = FontWeight.Normal
            )
            // While a withdrawal is in progress the button is removed entirely, so it cannot be
            // pressed twice.
            if (isWithdrawing) {
                CircularProgressIndicator(
                    Modifier.padding(top = 10.dp),
                    color = JustTheme.colors.onPrimary,
                )
            } else {
                // The label amount comes from state, not from the text fields: sapToWithdrawal 5
                // at rate 10 gives 50.0, and the previews give 0 × 10 = 0.
                JustButton(
                    text = stringResource(R.string.exchange_for, sapToWithdrawal * sapToTwigse),
                    background = JustTheme.colors.onPrimary,
                    onClick = onButtonClick,
                    modifier = Modifier.padding(top = 10.dp),
                )
            }
        }
        // Rendered only while isShowDialog is true; dismissing it sends IsShowDialog(false).
        ShowAlertDialog(isShowDialog, dialogMessage, onDialogCloseClick)

        // Branch order sets priority: a lost connection wins over any error, and with no error the
        // unknown-error text is only a placeholder, since the snackbar flag is false then.
        val snackbarText = when {
            showInternetConnectionLoss -> stringResource(id = R.string.no_internet_connection)
            error == null -> stringResource(id = R.string.unknown_error)
            // LimitSAPError gets its own fixed string instead of its message.
            error is LimitSAPError -> stringResource(id = R.string.limit_sap_error)
            else -> error.message?.ifEmpty { null } ?: stringResource(id = R.string.unknown_error)
        }
        // The flag passed is true whenever there is an error or a lost connection; an empty lambda
        // is passed as the trailing argument.
        BoxBlackSnackbar(
            snackbarText,
            error != null || showInternetConnectionLoss,
        ) {}
    }
}

/**
 * Shows the current balance; its info icon is the only trigger that opens the bottom sheet.
 */
@Composable
private fun WithdrawalSapCard(
    sap: Float,
    onWithdrawalBalanceClick: () -> Unit,
) {
    // The same 14 dp padding is used both outside the card and inside around its column.
    val modifier = Modifier.padding(14.dp)
    Card(
        modifier.fillMaxWidth(),
        backgroundColor = JustTheme.colors.primary, shape = RoundedCornerShape(15.dp)
    ) {
        Box {
            // Drawn first at CenterEnd, so the column that follows is laid over it in the Box.
            Image(
                modifier = Modifier.align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .size(24.dp)
                    .clickable(onClick = onWithdrawalBalanceClick),
                painter = painterResource(id = R.drawable.ic_legal_information),
                contentDescription = stringResource(R.string.withdraw),
            )
            Column(modifier) {
                Text(
                    text = stringResource(R.string.withdraw_from_wallet),
                    modifier = Modifier.padding(start = 2.dp),
                    style = justTypography.body2,
                    color = JustTheme.colors.gray,
                )
                Row(Modifier.padding(start = 2.dp, top = 8.dp), verticalAlignment = CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_sap_dark),
                        contentDescription = stringResource(R.string.withdraw),
                        modifier = Modifier.size(36.dp),
                    )
                    // Uses Float.toString, so a balance of 800 appears as "800.0".
                    Text(
                        text = sap.toString(),
                        modifier = Modifier.padding(start = 12.dp), style = justTypography.body2,
                        color = JustTheme.colors.onPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = stringResource(R.string.sap),
                        modifier = Modifier.padding(start = 8.dp),
                        fontWeight = FontWeight.Light,
                        style = justTypography.body2, color = JustTheme.colors.gray,
                        fontSize = 18.sp
                    )
                }
            }
        }
    }
}

/**
 * Shows where the funds go: an avatar loaded from imageUrl next to the twigseInfo text.
 */
@Composable
private fun TwigseUserCard(
    imageUrl: String?,
    twigseInfo: String?,
) {
    val modifier = Modifier.padding(14.dp)
    Card(
        modifier.fillMaxWidth(),
        backgroundColor = JustTheme.colors.primary, shape = RoundedCornerShape(15.dp)
    ) {
        Column(modifier) {
            Text(
                text = stringResource(R.string.deposit_to_account),
                modifier = Modifier.padding(start = 2.dp),
                style = justTypography.body2,
                color = JustTheme.colors.gray,
            )
            Row(Modifier.padding(start = 2.dp, top = 8.dp), verticalAlignment = CenterVertically) {
                // Rebuilt on each recomposition from the current imageUrl, with a crossfade when
                // loading finishes.
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(true)
                    .build()
                // The same drawable serves as placeholder and as error image; the avatar is
                // cropped to a 36 dp circle.
                AsyncImage(
                    model = request,
                    contentDescription = twigseInfo,
                    modifier = Modifier.size(36.dp).clip(CircleShape),
                    placeholder = painterResource(id = R.drawable.ic_sap_dark),
                    error = painterResource(id = R.drawable.ic_sap_dark),
                    contentScale = ContentScale.Crop,
                )
                // A null twigseInfo is shown as an empty string; the same value doubles as the
                // image's content description.
                Text(
                    text = twigseInfo ?: "",
                    modifier = Modifier.padding(start = 12.dp), style = justTypography.body2,
                    color = JustTheme.colors.onPrimary,
                )
            }
        }
    }
}

/**
 * Two linked fields: the left one holds SAP and the right one holds SAP × rate. Editing either one
 * rewrites the other and reports the SAP amount upward.
 */
@Composable
private fun ExchangeCard(
    sap: Float,
    sapToTwigse: Float,
    onAmountChange: (sapAmount: Float) -> Unit,
) {
    val modifier = Modifier.padding(10.dp)
    Card(
        modifier = Modifier.padding(15.dp),
        backgroundColor = JustTheme.colors.primary,
        shape = RoundedCornerShape(15.dp),
    ) {
        Box(modifier = modifier.fillMaxWidth(),) {
            // Both field texts are remembered without keys, so they survive recomposition and are
            // not reset when the balance or rate changes.
            val sapValue = remember { mutableStateOf("0") }
            val twigseValue = remember { mutableStateOf("0") }
            // Keyed on balance, rate and callback so the lambda always compares against current
            // values.
            val onSapChange: (String) -> Unit = remember(sap, sapToTwigse, onAmountChange) {
                { input ->
                    val newSapValue = filterInput(input).toFloatOrNull()
                    // Text that still fails to parse after filtering, such as "1.2.3", leaves both
                    // fields untouched; since the field is controlled, the keystroke is dropped.
                    newSapValue?.let {
                        // Amounts above the balance are refused: with a balance of 800, typing
                        // "900" leaves both fields as they were.
                        if (newSapValue <= sap) {
                            twigseValue.value = (sapToTwigse * newSapValue).toString()
                            // The sap field keeps the filtered text as typed. Typing "5" at rate
                            // 10 leaves "5" here and "50.0" on the right, and a trailing "5."
                            // stays "5.".
                            sapValue.value = filterInput(input)
                        }
                        sapValue.value = sapValue.value
                        // Runs even when the input was refused, re-reporting the previous amount;
                        // an unparsable field reports 0.
                        onAmountChange(sapValue.value.toFloatOrNull() ?: 0f)
                    }
                }
            }

            // The left field sits at CenterStart, the 1 dp divider at Center and the right field
            // at CenterEnd, each field fixed at 80 dp wide.
            Row(
                Modifier.align(Alignment.CenterStart).padding(start = 16.dp),
                verticalAlignment = CenterVertically,
            ) {
                BasicTextField(
                    value = sapValue.value,
                    onValueChange = onSapChange,
                    textStyle = TextStyle(
                        color = JustTheme.colors.onPrimary,
                        fontWeight = FontWeight.Medium,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.width(80.dp),
                    singleLine = true,
                )
                Text(
                    text = stringResource(R.string.sap),
                    modifier = Modifier.padding(start = 8.dp),
                    style = justTypography.body1, color = JustTheme.colors.gray,
                    fontSize = 18.sp
                )
            }

            Divider(
                Modifier.align(Alignment.Center).height(50.dp).width(1.dp),
                color = JustTheme.colors.buttonGray,
            )
            // Converts the right field back to SAP by dividing by the rate and, unlike the left
            // side, reports the amount only when the edit is accepted.
            val onTwigseChange: (String) -> Unit = remember(sapToTwigse, sap, onAmountChange) {
                { input ->
                    val filteredInput = filterInput(input)
                    val newValue = filteredInput.toFloatOrNull()
                    newValue?.let {
                        // With a rate of 0, a positive input gives Infinity and an input of 0
                        // gives NaN; both fail the comparison below, so nothing is accepted.
                        val newSapValue = newValue / sapToTwigse
                        // At rate 10 with a balance of 800, typing "50" sets the left field to
                        // "5.0", reports 5.0 and keeps "50" on the right, while "9000" (900 SAP)
                        // is refused.
                        twigseValue.value = if (newSapValue <= sap) {
                            sapValue.value = newSapValue.toString()
                            onAmountChange(sapValue.value.toFloatOrNull() ?: 0f)
                            filteredInput
                        } else {
                            // On refusal the field keeps its previous text, which drops the
                            // keystroke.
                            twigseValue.value
                        }
                    }
                }
            }
            Row(
                Modifier.align(Alignment.CenterEnd).padding(end = 16.dp),
                verticalAlignment = CenterVertically,
            ) {
                BasicTextField(
                    value = twigseValue.value,
                    onValueChange = onTwigseChange,
                    modifier = Modifier.width(80.dp),
                    textStyle = TextStyle(
                        color = JustTheme.colors.onPrimary,
                        fontWeight = FontWeight.Medium,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
                Text(
                    text = stringResource(R.string.speed),
                    modifier = Modifier.padding(start = 8.dp),
                    style = justTypography.body1,
                    color = JustTheme.colors.gray,
                    fontSize = 18.sp
                )
            }
        }
    }
}

/**
 * Shows nothing unless isShowDialog is true; the empty confirmButton leaves no buttons, so
 * onDismissRequest is the only way to close it.
 */
@Composable
fun ShowAlertDialog(isShowDialog: Boolean, message: String, onCancel: () -> Unit) {
    if (isShowDialog) {
        AlertDialog(
            onDismissRequest = onCancel,
            confirmButton = {},
            text = {
                Row(verticalAlignment = Alignment.Top) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_time_finish),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 16.dp)
                    )
                    Column(modifier = Modifier) {
                        Text(
                            text = stringResource(R.string.activity),
                            style = justTypography.body1,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            text = message,
                            style = justTypography.body2,
                            modifier = Modifier.padding(top = 4.dp)
                        )
                    }
                }
            },
            shape = RoundedCornerShape(8.dp),
        )
    }
}

// Empty input becomes "0", a leading zero is dropped and a decimal comma becomes a dot
private fun filterInput(input: String) = input.ifEmpty { "0" }
    .let { value ->
        if (value.length > 1 && value.startsWith("0")) {
            // Only one zero is dropped, and the comma is replaced first: "05" gives "5", "007"
            // gives "07", and "0,5" gives ".5", which still parses to 0.5.
            value.replace(',', '.').substring(1)
        } else {
            // A lone "0" is kept by the length check, so clearing a field leaves "0"; "3,5"
            // becomes "3.5".
            value.replace(',', '.')
        }
    }
