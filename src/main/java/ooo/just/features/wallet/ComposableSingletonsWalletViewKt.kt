/*
 * Holds fixed composable lambdas. Three of them build a WalletView.ViewModel from hard-coded
 * values and pass it to WalletView().ShowContent. The rest are item bodies with LazyItemScope as
 * receiver. The three screen lambdas differ in balance, withdraw permission, subscription type,
 * history contents and the loading, error and connection flags, so each one draws a different
 * screen state. Because each lambda is a val of an object, it is created once and then reused.
 */
package ooo.just.features.wallet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.controls.progressbar.JustProgressIndicator
import ooo.just.composeui.items.HistoryItem
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.features.wallet.items.LoadingContent

/**
 * Composable lambdas used by the WalletView previews and its lazy list items.
 */
internal object ComposableSingletonsWalletViewKt {
    /**
     * Free-tier state with an empty history. isMoreLoading is true and a non-null error is set
     * while isLoading stays false, so ShowContent gets a paging flag and an error together.
     * Withdrawing is disabled: canWithdrawToken is false, with sapToWithdraw 60 out of sap 100.
     */
    internal val `lambda$35419415`: @Composable () -> Unit = {
        WalletView().ShowContent(
            WalletView.ViewModel(
                sap = 100f,
                sapToWithdraw = 60f,
                isBottomSheetWithdrawDescriptionShow = false,
                isBottomSheetTwigseIntegrationCompleted = false,
                withdrawPercent = "20%",
                courseSAPToUSD = "",
                sapToTwg = 0.002f,
                sapToUsd = 0.01f,
                dateTime = "20d 15h 13m",
                timerPercent = 0.45f,
                canWithdrawToken = false,
                subscriptionsType = SubscriptionsType.Free,
                historyItems = emptyList(),
                isMoreLoading = true,
                limit = 10,
                isLoading = false,
                error = Throwable(" Test "),
                showInternetConnectionLoss = false,
            )
        )
    }

    /**
     * NoSubscription state where withdrawing is allowed (canWithdrawToken true), with ten history
     * rows, no paging in progress and the same non-null test error as above.
     */
    internal val `lambda$555609133`: @Composable () -> Unit = {
        WalletView().ShowContent(
            WalletView.ViewModel(
                sap = 200f,
                sapToWithdraw = 40f,
                isBottomSheetWithdrawDescriptionShow = false,
                isBottomSheetTwigseIntegrationCompleted = false,
                withdrawPercent = "20%",
                courseSAPToUSD = "",
                sapToTwg = 0.01f,
                sapToUsd = 0.01f,
                dateTime = "20d 15h 13m",
                timerPercent = 0.45f,
                canWithdrawToken = true,
                subscriptionsType = SubscriptionsType.NoSubscription,
                historyItems = List(10) {
                    // List(10) calls this builder once for each index from 0 to 9 and ignores the
                    // index. All ten rows are therefore equal: the same icon and title resource,
                    // empty created text, no translated description and sap "+200".
                    HistoryItem(
                        drawableId = R.drawable.ic_transfer_billing,
                        created = "",
                        title = R.string.walking,
                        titleOriginal = "Walking",
                        description = "description",
                        descriptionTranslated = null,
                        sap = "+200",
                    )
                },
                isMoreLoading = false,
                limit = 10,
                isLoading = false,
                error = Throwable(" Test "),
                showInternetConnectionLoss = false,
            )
        )
    }

    /**
     * Preview of the whole screen loading while the connection is lost, for a Pro user with
     * no error and no history.
     */
    internal val `lambda$-183217689`: @Composable () -> Unit = {
        WalletView().ShowContent(
            WalletView.ViewModel(
                sap = 200f,
                sapToWithdraw = 50f,
                isBottomSheetWithdrawDescriptionShow = false,
                isBottomSheetTwigseIntegrationCompleted = false,
                withdrawPercent = "20%",
                courseSAPToUSD = "",
                sapToTwg = 0.01f,
                sapToUsd = 0.1f,
                dateTime = "20d 15h 13m",
                timerPercent = 0.45f,
                canWithdrawToken = false,
                subscriptionsType = SubscriptionsType.Pro,
                historyItems = emptyList(),
                isMoreLoading = false,
                limit = 10,
                isLoading = true,
                error = null,
                showInternetConnectionLoss = true,
            )
        )
    }

    /**
     * Adds 20 dp of padding on every side of LoadingContent.
     */
    internal val LoadingItem: @Composable LazyItemScope.() -> Unit = {
        LoadingContent(Modifier.padding(20.dp))
    }

    /**
     * Shows the localized history string as a bold 16 sp heading, inset 16 dp from the start and
     * the top. The fontSize and fontWeight given here take precedence over the values in
     * justTypography.body2.
     */
    internal val ListDivider: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.history),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            style = justTypography.body2,
        )
    }

    /**
     * Shows only JustProgressIndicator, with no modifier. LoadingMoreFooter below has the same
     * body.
     */
    internal val LoadingMoreItem: @Composable LazyItemScope.() -> Unit = {
        JustProgressIndicator()
    }

    /**
     * The body is empty, so this item adds no UI when it is placed.
     */
    internal val EmptyHistoryItem: @Composable LazyItemScope.() -> Unit = {
    }

    internal val LoadingMoreFooter: @Composable LazyItemScope.() -> Unit = {
        JustProgressIndicator()
    }

    internal val blackSnackbarAction: @Composable () -> Unit = {
    }
}
